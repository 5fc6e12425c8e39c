/*
 * Zero-argument Kotlin function that holds one DefaultRenderer and returns
 * DefaultRenderer.createDelegateRenderer for it each time invoke is called.
 */
package app.render.options;

import kotlin.jvm.functions.Function0;

class DelegateRendererSupplier implements Function0 {
    private final DefaultRenderer target;

    public DelegateRendererSupplier(DefaultRenderer renderer) {
        this.target = renderer;
    }

    @Override
    public Object invoke() {
        return DefaultRenderer.createDelegateRenderer(this.target);
    }
}
