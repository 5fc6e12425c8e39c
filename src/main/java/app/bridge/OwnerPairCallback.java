/*
 * No-argument function that holds a key and an owner and, when invoked, returns
 * KeyedOwner.createFor with them in that order.
 */
package app.bridge;

import lambda.CallbackKey;
import kotlin.jvm.functions.Function0;

class OwnerPairCallback implements Function0 {
    private final CallbackKey key;
    private final KeyedOwner owner;

    public OwnerPairCallback(CallbackKey key, KeyedOwner owner) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return KeyedOwner.createFor(key, owner);
    }
}
