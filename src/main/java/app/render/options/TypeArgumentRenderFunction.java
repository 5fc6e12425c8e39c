/*
 * Kotlin one-argument function bound to a DefaultRenderer; invoke casts its argument to
 * TypeArgument and returns DefaultRenderer.renderTypeArgument for that renderer.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

import types.TypeArgument;

class TypeArgumentRenderFunction implements Function1 {
    private final DefaultRenderer target;

    public TypeArgumentRenderFunction(DefaultRenderer renderer) {
        this.target = renderer;
    }

    @Override
    public Object invoke(Object obj) {
        return DefaultRenderer.renderTypeArgument(this.target, (TypeArgument) obj);
    }
}
