/*
 * Kotlin no-argument function that forwards each invoke to Defaults.create; INSTANCE is a shared
 * copy.
 */
package loader;

import kotlin.jvm.functions.Function0;

class DefaultFunction implements Function0 {
    public static final DefaultFunction INSTANCE = new DefaultFunction();

    public DefaultFunction() {
    }

    @Override
    public Object invoke() {
        return Defaults.create();
    }

}
