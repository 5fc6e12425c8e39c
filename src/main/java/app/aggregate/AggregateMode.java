package app.aggregate;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AggregateMode {
    MIN,
    MAX,
    SUM;

    // Cached entries of this enum.
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
