/*
 * No-argument function that defers SourceOwner.computeIndex for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class SourceCallbackK implements Function0 {
    private final SourceOwner owner;

    public SourceCallbackK(SourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return SourceOwner.computeIndex(owner);
    }
}
