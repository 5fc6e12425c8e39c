/*
 * Shared Kotlin one-argument function that casts its argument to RendererOptions and returns
 * DefaultRenderer.configureDelegateOptions applied to it.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

class DelegateOptionsFunction implements Function1 {
    public static final DelegateOptionsFunction INSTANCE = new DelegateOptionsFunction();

    public DelegateOptionsFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return DefaultRenderer.configureDelegateOptions((RendererOptions) obj);
    }
}
