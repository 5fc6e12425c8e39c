/*
 * Interface for a mutable set of rendering switches. Its getters cover annotations, defaults,
 * names, verbosity and type options. Its setters also cover excluded types, modifiers, style and
 * synthetic filtering. The nested TypeOptionDefaults answers type and declaration questions by
 * reading getTypeOptions.
 */
package app.render.options;

import java.util.Set;

public interface RendererOptions {

    /**
     * Static helpers, so callers pass the options instance explicitly and each answer is delegated
     * to its TypeOptions.
     */
    abstract class TypeOptionDefaults {
        public static boolean isDeclarationRendered(RendererOptions rendererOptions) {
            return rendererOptions.getTypeOptions().rendersDeclarations();
        }

        public static boolean isTypeRendered(RendererOptions rendererOptions) {
            return rendererOptions.getTypeOptions().rendersTypes();
        }
    }

    Set getExcludedAnnotations();

    TypeOptions getTypeOptions();

    boolean isRenderAnnotations();

    boolean isRenderDefaults();

    boolean isRenderNames();

    boolean isVerbose();

    void setExcludedAnnotations(Set set);

    void setExcludedTypes(Set set);

    void setModifiers(RenderModifiers modifiers);

    void setRenderAnnotations(boolean z);

    void setRenderDefaults(boolean z);

    void setRenderNames(boolean z);

    void setRenderPropertyFlags(boolean z);

    void setRenderSupertypes(boolean z);

    void setRenderUnitTypes(boolean z);

    void setRenderer(RenderStyle style);

    void setSyntheticFilter(SyntheticFilterMode syntheticFilterMode);

    void setVerbose(boolean z);
}
