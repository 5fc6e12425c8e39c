/*
 * Kotlin function object, shared as INSTANCE, that casts its input to RendererOptions and returns
 * applyPlainPreset's result.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class PlainPresetFunction implements Function1 {
    public static final PlainPresetFunction INSTANCE = new PlainPresetFunction();

    public PlainPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyPlainPreset((RendererOptions) obj);
    }
}
