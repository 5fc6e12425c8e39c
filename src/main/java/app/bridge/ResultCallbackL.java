/*
 * One-argument function that casts its input to a LookupKey and returns SourceOwner.findByKey for
 * the stored owner.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ResultCallbackL implements Function1 {
    private final SourceOwner owner;

    public ResultCallbackL(SourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return SourceOwner.findByKey(this.owner, (lookup.LookupKey) input);
    }
}
