/*
 * Stateless shared function casting its input to a ModelItem and returning ModelMappers.mapModel
 * of it.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ModelMapper implements Function1 {
    public static final ModelMapper INSTANCE = new ModelMapper();

    public ModelMapper() {
    }

    @Override
    public Object invoke(Object input) {
        return ModelMappers.mapModel((model.ModelItem) input);
    }
}
