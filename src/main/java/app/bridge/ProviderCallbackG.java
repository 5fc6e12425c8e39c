/*
 * No-argument function that defers GroupProvider.provideValue for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class ProviderCallbackG implements Function0 {
    private final GroupProvider owner;

    public ProviderCallbackG(GroupProvider owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return GroupProvider.provideValue(owner);
    }
}
