/*
 * Stateless shared function casting its input to an Element and returning ModelMappers.mapElement
 * of it.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ModelMapperZ implements Function1 {
    public static final ModelMapperZ INSTANCE = new ModelMapperZ();

    public ModelMapperZ() {
    }

    @Override
    public Object invoke(Object input) {
        return ModelMappers.mapElement((element.Element) input);
    }
}
