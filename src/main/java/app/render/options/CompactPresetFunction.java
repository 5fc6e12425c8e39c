/*
 * Kotlin function object, shared as INSTANCE, that casts its input to RendererOptions and returns
 * applyCompactPreset's result.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class CompactPresetFunction implements Function1 {
    public static final CompactPresetFunction INSTANCE = new CompactPresetFunction();

    public CompactPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyCompactPreset((RendererOptions) obj);
    }
}
