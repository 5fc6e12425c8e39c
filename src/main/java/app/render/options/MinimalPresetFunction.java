/*
 * Kotlin function object, shared as INSTANCE, that casts its input to RendererOptions and returns
 * applyMinimalPreset's result.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class MinimalPresetFunction implements Function1 {
    public static final MinimalPresetFunction INSTANCE = new MinimalPresetFunction();

    public MinimalPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyMinimalPreset((RendererOptions) obj);
    }
}
