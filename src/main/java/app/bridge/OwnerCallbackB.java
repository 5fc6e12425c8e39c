/*
 * No-argument function that defers SimpleOwner.computeEntries for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class OwnerCallbackB implements Function0 {
    private final SimpleOwner owner;

    public OwnerCallbackB(SimpleOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return SimpleOwner.computeEntries(owner);
    }
}
