/*
 * No-argument function that defers FrameOwner.computeNames for the stored owner until invoked.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class OwnerCallbackY implements Function0 {
    private final FrameOwner owner;

    public OwnerCallbackY(FrameOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return FrameOwner.computeNames(owner);
    }
}
