/*
 * No-argument function that defers FrameOwner.computeTable for the stored owner until invoked.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class OwnerCallbackS implements Function0 {
    private final FrameOwner owner;

    public OwnerCallbackS(FrameOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return FrameOwner.computeTable(owner);
    }
}
