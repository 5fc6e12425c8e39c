/*
 * One-argument Kotlin function that casts its input to String and returns TypeParser.parse of it.
 */
package loader;

import kotlin.jvm.functions.Function1;

class StringFunction implements Function1 {
    public static final StringFunction INSTANCE = new StringFunction();

    public StringFunction() {
    }

    @Override
    public Object invoke(Object str) {
        return TypeParser.parse((String) str);
    }

}
