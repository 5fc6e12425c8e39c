/*
 * One-argument function that casts its input to a LookupKey and returns SourceOwner.findAllByKey
 * for the stored owner.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ResultCallbackM implements Function1 {
    private final SourceOwner owner;

    public ResultCallbackM(SourceOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return SourceOwner.findAllByKey(this.owner, (lookup.LookupKey) input);
    }
}
