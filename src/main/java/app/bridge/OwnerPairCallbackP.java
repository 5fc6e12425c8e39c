/*
 * No-argument function that holds an owner and a key and, when invoked, returns
 * FrameOwner.computeForKey with them in that order.
 */
package app.bridge;

import lambda.CallbackKey;
import kotlin.jvm.functions.Function0;

class OwnerPairCallbackP implements Function0 {
    private final FrameOwner owner;
    private final CallbackKey key;

    public OwnerPairCallbackP(FrameOwner owner, CallbackKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object invoke() {
        return FrameOwner.computeForKey(owner, key);
    }
}
