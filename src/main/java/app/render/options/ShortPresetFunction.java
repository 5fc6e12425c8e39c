/*
 * Kotlin function object, shared as INSTANCE, that casts its input to RendererOptions and returns
 * applyShortPreset's result.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class ShortPresetFunction implements Function1 {
    public static final ShortPresetFunction INSTANCE = new ShortPresetFunction();

    public ShortPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyShortPreset((RendererOptions) obj);
    }
}
