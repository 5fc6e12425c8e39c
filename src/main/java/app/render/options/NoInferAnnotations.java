/*
 * Singleton holding a fixed set of two fully qualified annotation names, kotlin.internal.NoInfer
 * and kotlin.internal.Exact, built once at class load and handed out by getAnnotations.
 */
package app.render.options;

import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.Set;

public final class NoInferAnnotations {
    public static final NoInferAnnotations instance = new NoInferAnnotations();
    private static final Set annotations = SetsKt.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});

    private NoInferAnnotations() {
    }

    public final Set getAnnotations() {
        return annotations;
    }
}
