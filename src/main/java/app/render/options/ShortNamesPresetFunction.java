/*
 * Shared Kotlin one-argument function that casts its argument to RendererOptions and returns
 * RendererPresets.applyShortNamesPreset applied to it.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class ShortNamesPresetFunction implements Function1 {
    public static final ShortNamesPresetFunction INSTANCE = new ShortNamesPresetFunction();

    public ShortNamesPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyShortNamesPreset((RendererOptions) obj);
    }
}
