/*
 * Anything that can report the Span it covers through range.
 */
package ranges;

import spans.Span;

public interface Ranged {
    Span range();
}
