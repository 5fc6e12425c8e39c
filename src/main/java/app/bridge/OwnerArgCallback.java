/*
 * One-argument function that casts its input to KeyedOwner.Request and passes it, after the stored
 * owner and key, to KeyedOwner.handleRequest, returning that result.
 */
package app.bridge;

import lambda.CallbackKey;
import kotlin.jvm.functions.Function1;

class OwnerArgCallback implements Function1 {
    private final KeyedOwner owner;
    private final CallbackKey key;

    public OwnerArgCallback(KeyedOwner owner, CallbackKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public Object invoke(Object input) {
        return KeyedOwner.handleRequest(this.owner, key, (KeyedOwner.Request) input);
    }
}
