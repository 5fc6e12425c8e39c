/*
 * One-argument function that casts its input to a LookupKey and returns
 * SourceOwner.findFieldsByKey for the stored owner.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ResultCallbackN implements Function1 {
    private final SourceOwner owner;

    public ResultCallbackN(SourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return SourceOwner.findFieldsByKey(this.owner, (lookup.LookupKey) input);
    }
}
