/*
 * One-argument Kotlin function bound to an AnnotationLoader; it casts its argument to Channel and
 * calls AnnotationLoader.load with both.
 */
package loader;

import kotlin.jvm.functions.Function1;

class OwnerFunction implements Function1 {
    private final AnnotationLoader owner;

    public OwnerFunction(AnnotationLoader owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object session) {
        return AnnotationLoader.load(owner, (Channel) session);
    }

}
