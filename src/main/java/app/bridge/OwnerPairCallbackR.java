/*
 * No-argument function that holds a key and an owner and, when invoked, returns
 * FrameOwner.computeFromKey with the key passed first.
 */
package app.bridge;

import lambda.CallbackKey;
import kotlin.jvm.functions.Function0;

class OwnerPairCallbackR implements Function0 {
    private final CallbackKey key;
    private final FrameOwner owner;

    public OwnerPairCallbackR(CallbackKey key, FrameOwner owner) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return FrameOwner.computeFromKey(key, owner);
    }
}
