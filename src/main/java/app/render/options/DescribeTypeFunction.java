/*
 * Shared Kotlin one-argument function that casts its argument to TypeModel and returns
 * DefaultRenderer.describeType applied to it.
 */
package app.render.options;

import kotlin.jvm.functions.Function1;

import types.TypeModel;

class DescribeTypeFunction implements Function1 {
    public static final DescribeTypeFunction INSTANCE = new DescribeTypeFunction();

    public DescribeTypeFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return DefaultRenderer.describeType((TypeModel) obj);
    }
}
