/*
 * No-argument function that defers SourceOwner.computeNames for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class SourceCallbackH implements Function0 {
    private final SourceOwner owner;

    public SourceCallbackH(SourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return SourceOwner.computeNames(owner);
    }
}
