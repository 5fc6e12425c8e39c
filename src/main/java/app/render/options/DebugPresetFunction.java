/*
 * Kotlin function object, shared as INSTANCE, that casts its input to RendererOptions and returns
 * applyDebugPreset's result.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class DebugPresetFunction implements Function1 {
    public static final DebugPresetFunction INSTANCE = new DebugPresetFunction();

    public DebugPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyDebugPreset((RendererOptions) obj);
    }
}
