/*
 * Enum of three filter modes for synthetic members, with a Kotlin EnumEntries list.
 */
package app.render.options;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SyntheticFilterMode {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
