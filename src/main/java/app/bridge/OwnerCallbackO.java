/*
 * No-argument function that defers NodeOwner.Delegate.resolve for the stored owner until invoke is
 * called.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class OwnerCallbackO implements Function0 {
    private final NodeOwner owner;

    public OwnerCallbackO(NodeOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return NodeOwner.Delegate.resolve(owner);
    }
}
