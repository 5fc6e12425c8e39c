/*
 * One-argument function that casts its input to a LookupKey and passes it, with the stored frame
 * and owner, to FrameOwner.findInFrame.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

import frame.Frame;

class FrameArgCallback implements Function1 {
    private final Frame source;
    private final FrameOwner owner;

    public FrameArgCallback(Frame source, FrameOwner owner) {
        this.source = source;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return FrameOwner.findInFrame(this.source, owner, (lookup.LookupKey) input);
    }
}
