/*
 * One-argument function that casts its input to a LookupKey and returns FrameOwner.findAllByKey
 * for the stored owner.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class OwnerArgCallbackX implements Function1 {
    private final FrameOwner owner;

    public OwnerArgCallbackX(FrameOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return FrameOwner.findAllByKey(this.owner, (lookup.LookupKey) input);
    }
}
