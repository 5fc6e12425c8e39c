/*
 * Shared Kotlin one-argument function that casts its argument to RendererOptions and returns
 * RendererPresets.applyDetailedPreset applied to it.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class DetailedPresetFunction implements Function1 {
    public static final DetailedPresetFunction INSTANCE = new DetailedPresetFunction();

    public DetailedPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyDetailedPreset((RendererOptions) obj);
    }
}
