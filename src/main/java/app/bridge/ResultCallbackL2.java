/*
 * One-argument function that casts its input to a Node and returns NodeOwner.handleNode for the
 * stored owner.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ResultCallbackL2 implements Function1 {
    private final NodeOwner owner;

    public ResultCallbackL2(NodeOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return NodeOwner.handleNode(this.owner, (node.Node) input);
    }
}
