/*
 * Shared Kotlin one-argument function that casts its argument to RendererOptions and returns
 * RendererPresets.applyAnnotatedPreset applied to it.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class AnnotatedPresetFunction implements Function1 {
    public static final AnnotatedPresetFunction INSTANCE = new AnnotatedPresetFunction();

    public AnnotatedPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyAnnotatedPreset((RendererOptions) obj);
    }
}
