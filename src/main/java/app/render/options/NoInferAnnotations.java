package app.render.options;

import naming.QualifiedName;
import util.SetFactory;

import java.util.Set;

/**
 * Shared singleton; both annotation names sit in one static set that is returned as-is, so every
 * caller gets the same instance.
 */
public final class NoInferAnnotations {
    public static final NoInferAnnotations instance = new NoInferAnnotations();
    private static final Set annotations = SetFactory.setOf(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"), new QualifiedName("kotlin.internal.Exact")});

    private NoInferAnnotations() {
    }

    public final Set getAnnotations() {
        return annotations;
    }
}
