/*
 * Enum of three modifier rendering choices, with a Kotlin EnumEntries list built from values().
 */
package app.render.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DescriptorRendererModifier {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
