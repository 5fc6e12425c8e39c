/*
 * No-argument function that defers GroupProvider.provideTable for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class ProviderCallbackI implements Function0 {
    private final GroupProvider owner;

    public ProviderCallbackI(GroupProvider owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return GroupProvider.provideTable(owner);
    }
}
