package app.aggregate;

import b3.a_2;
import b3.b_2;

public enum AggregateMode {
    MIN,
    MAX,
    SUM;

    // Cached entries of this enum.
    private static final a_2 entries = b_2.a(values());
}
