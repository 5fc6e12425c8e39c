/*
 * No-argument function that defers NodeOwner.loadTable for the stored owner until invoked.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

class OwnerCallbackM implements Function0 {
    private final NodeOwner owner;

    public OwnerCallbackM(NodeOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return NodeOwner.loadTable(owner);
    }
}
