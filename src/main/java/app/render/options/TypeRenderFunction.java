/*
 * Kotlin one-argument function bound to a DefaultRenderer; invoke casts its argument to TypeModel
 * and returns DefaultRenderer.renderType for that renderer.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

import types.TypeModel;

class TypeRenderFunction implements Function1 {
    private final DefaultRenderer target;

    public TypeRenderFunction(DefaultRenderer renderer) {
        this.target = renderer;
    }

    @Override
    public Object invoke(Object obj) {
        return DefaultRenderer.renderType(this.target, (TypeModel) obj);
    }
}
