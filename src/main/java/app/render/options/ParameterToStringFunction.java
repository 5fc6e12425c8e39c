/*
 * Shared Kotlin one-argument function that casts its argument to ValueParameter and returns the
 * string RendererUtils.parameterToString builds for it.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

import descriptors.ValueParameter;

class ParameterToStringFunction implements Function1 {
    public static final ParameterToStringFunction INSTANCE = new ParameterToStringFunction();

    public ParameterToStringFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererUtils.parameterToString((ValueParameter) obj);
    }
}
