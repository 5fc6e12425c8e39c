/*
 * No-argument function that defers PrimaryProvider.provide for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class ProviderCallbackE implements Function0 {
    private final PrimaryProvider owner;

    public ProviderCallbackE(PrimaryProvider owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return PrimaryProvider.provide(owner);
    }
}
