/*
 * One-argument function that casts its input to a LookupKey and returns SourceOwner.findExtraByKey
 * for the stored owner.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ResultCallbackS implements Function1 {
    private final SourceOwner owner;

    public ResultCallbackS(SourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return SourceOwner.findExtraByKey(this.owner, (lookup.LookupKey) input);
    }
}
