/*
 * No-argument function that defers FrameOwner.computeValues for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class OwnerCallbackQ implements Function0 {
    private final FrameOwner owner;

    public OwnerCallbackQ(FrameOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return FrameOwner.computeValues(owner);
    }
}
