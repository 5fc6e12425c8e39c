/*
 * Stateless shared function casting its input to a MappedItem and returning ModelMappers.mapItem
 * of it.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ModelMapperW implements Function1 {
    public static final ModelMapperW INSTANCE = new ModelMapperW();

    public ModelMapperW() {
    }

    @Override
    public Object invoke(Object input) {
        return ModelMappers.mapItem((mapping.MappedItem) input);
    }
}
