/*
 * Shared Kotlin one-argument function that casts its argument to TypeModel and returns the string
 * RendererUtils.typeToString builds for it.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

import types.TypeModel;

class TypeToStringFunction implements Function1 {
    public static final TypeToStringFunction INSTANCE = new TypeToStringFunction();

    public TypeToStringFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return RendererUtils.typeToString((TypeModel) obj);
    }
}
