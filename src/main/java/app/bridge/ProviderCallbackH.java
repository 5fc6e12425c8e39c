/*
 * No-argument function that defers GroupProvider.provideNames for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class ProviderCallbackH implements Function0 {
    private final GroupProvider owner;

    public ProviderCallbackH(GroupProvider owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return GroupProvider.provideNames(owner);
    }
}
