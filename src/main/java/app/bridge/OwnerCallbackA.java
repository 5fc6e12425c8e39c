/*
 * No-argument function that defers SimpleOwner.computeValue for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class OwnerCallbackA implements Function0 {
    private final SimpleOwner owner;

    public OwnerCallbackA(SimpleOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return SimpleOwner.computeValue(owner);
    }
}
