/*
 * Shared Kotlin one-argument function that casts its argument to ValueParameter and returns
 * DefaultRenderer.renderValueParameter's result for that parameter.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

import descriptors.ValueParameter;

class ValueParameterRenderFunction implements Function1 {
    public static final ValueParameterRenderFunction INSTANCE = new ValueParameterRenderFunction();

    public ValueParameterRenderFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return DefaultRenderer.renderValueParameter((ValueParameter) obj);
    }
}
