/*
 * Stateless shared function casting its input to a ModelItem and returning FrameOwner.mapModel of
 * it.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ResultMapperU implements Function1 {
    public static final ResultMapperU INSTANCE = new ResultMapperU();

    public ResultMapperU() {
    }

    @Override
    public Object invoke(Object input) {
        return FrameOwner.mapModel((model.ModelItem) input);
    }
}
