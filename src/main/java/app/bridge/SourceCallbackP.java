/*
 * No-argument function that defers SourceOwner.computeExtras for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class SourceCallbackP implements Function0 {
    private final SourceOwner owner;

    public SourceCallbackP(SourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return SourceOwner.computeExtras(owner);
    }
}
