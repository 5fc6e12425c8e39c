/*
 * Shared Kotlin one-argument function that casts its argument to RendererOptions and returns
 * RendererPresets.applyQualifiedPreset applied to it.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class QualifiedPresetFunction implements Function1 {
    public static final QualifiedPresetFunction INSTANCE = new QualifiedPresetFunction();

    public QualifiedPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyQualifiedPreset((RendererOptions) obj);
    }
}
