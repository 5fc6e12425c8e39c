/*
 * Kotlin function object, shared as INSTANCE, that casts its input to RendererOptions and returns
 * applyHtmlPreset's result.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class HtmlPresetFunction implements Function1 {
    public static final HtmlPresetFunction INSTANCE = new HtmlPresetFunction();

    public HtmlPresetFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererPresets.applyHtmlPreset((RendererOptions) obj);
    }
}
