/*
 * Like MergeFunction, but routes a Contents and a Signature to AnnotationLoader.combine; a wrong
 * argument type fails at the cast.
 */
package loader;

import kotlin.jvm.functions.Function2;

class PairFunction implements Function2 {
    public static final PairFunction INSTANCE = new PairFunction();

    public PairFunction(){}

    @Override
    public Object invoke(Object a, Object b) {
        return AnnotationLoader.combine((Contents) a, (Signature) b);
    }


}
