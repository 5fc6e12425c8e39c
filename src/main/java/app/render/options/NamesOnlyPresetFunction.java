/*
 * Shared Kotlin one-argument function that casts its argument to RendererOptions and returns
 * RendererPresets.applyNamesOnlyPreset applied to it.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class NamesOnlyPresetFunction implements Function1 {
    public static final NamesOnlyPresetFunction INSTANCE = new NamesOnlyPresetFunction();

    public NamesOnlyPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyNamesOnlyPreset((RendererOptions) obj);
    }
}
