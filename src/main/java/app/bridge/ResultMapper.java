/*
 * One-argument function that casts its input to a MappedItem and returns
 * ModelMappers.mapItemForKey with the stored LookupKey passed first.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ResultMapper implements Function1 {
    private final lookup.LookupKey owner;

    public ResultMapper(lookup.LookupKey owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return ModelMappers.mapItemForKey(this.owner, (mapping.MappedItem) input);
    }
}
