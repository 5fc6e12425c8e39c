/*
 * No-argument function that defers NodeOwner.loadNodes for the stored owner until invoked.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class OwnerCallbackK implements Function0 {
    private final NodeOwner owner;

    public OwnerCallbackK(NodeOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return NodeOwner.loadNodes(owner);
    }
}
