/*
 * No-argument function that defers SourceOwner.computeMembers for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class SourceCallbackO implements Function0 {
    private final SourceOwner owner;

    public SourceCallbackO(SourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return SourceOwner.computeMembers(owner);
    }
}
