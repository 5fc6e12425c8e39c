/*
 * Two-argument Kotlin function that casts its inputs to Contents and Signature and passes them to
 * AnnotationLoader.merge.
 */
package loader;

import kotlin.jvm.functions.Function2;

class MergeFunction implements Function2 {
    public static final MergeFunction INSTANCE = new MergeFunction();

    public MergeFunction() {
    }

    @Override
    public Object invoke(Object a, Object b) {
        return AnnotationLoader.merge((Contents) a, (Signature) b);
    }

}
