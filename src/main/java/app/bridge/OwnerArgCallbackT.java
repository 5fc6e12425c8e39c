/*
 * One-argument function that casts its input to a LookupKey and passes it, after the stored owner
 * and key, to FrameOwner.findWithKey, returning that result.
 */
package app.bridge;

import lambda.CallbackKey;
import kotlin.jvm.functions.Function1;

class OwnerArgCallbackT implements Function1 {
    private final FrameOwner owner;
    private final CallbackKey key;

    public OwnerArgCallbackT(FrameOwner owner, CallbackKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object invoke(Object input) {
        return FrameOwner.findWithKey(this.owner, key, (lookup.LookupKey) input);
    }
}
