/*
 * No-argument function that defers SourceOwner.computeTable for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class SourceCallbackQ implements Function0 {
    private final SourceOwner owner;

    public SourceCallbackQ(SourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return SourceOwner.computeTable(owner);
    }
}
