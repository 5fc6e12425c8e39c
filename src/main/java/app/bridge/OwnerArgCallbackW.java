/*
 * One-argument function that casts its input to a LookupKey and returns FrameOwner.findByKey for
 * the stored owner.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class OwnerArgCallbackW implements Function1 {
    private final FrameOwner owner;

    public OwnerArgCallbackW(FrameOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return FrameOwner.findByKey(this.owner, (lookup.LookupKey) input);
    }
}
