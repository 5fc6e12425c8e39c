/*
 * One-argument function that casts its input to a ModelEntry and hands it, with the stored owner,
 * to ModelOwner.handleEntry.
 */
package app.bridge;

import kotlin.jvm.functions.Function1;

class ModelArgCallback implements Function1 {
    private final ModelOwner owner;

    public ModelArgCallback(ModelOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        return ModelOwner.handleEntry(this.owner, (model.ModelEntry) input);
    }
}
