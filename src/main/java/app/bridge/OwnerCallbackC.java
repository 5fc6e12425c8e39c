/*
 * No-argument function that defers SimpleOwner.computeTable for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class OwnerCallbackC implements Function0 {
    private final SimpleOwner owner;

    public OwnerCallbackC(SimpleOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return SimpleOwner.computeTable(owner);
    }
}
