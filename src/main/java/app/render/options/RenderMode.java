/*
 * Enum of three render modes, with a Kotlin EnumEntries list over values().
 */
package app.render.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenderMode {
    PRETTY,
    DEBUG,
    NONE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
