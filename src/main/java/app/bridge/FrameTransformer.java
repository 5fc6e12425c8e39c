/*
 * Stateless shared function that casts its input to a Frame and returns SourceOwner.transformFrame
 * of it.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

import frame.Frame;

class FrameTransformer implements Function1 {
    public static final FrameTransformer INSTANCE = new FrameTransformer();

    public FrameTransformer() {
    }

    @Override
    public Object invoke(Object input) {
        return SourceOwner.transformFrame((Frame) input);
    }
}
