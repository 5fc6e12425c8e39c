/*
 * Marker type that adds nothing to Ranged, so implementers still supply only range.
 */
package ranges;

public interface RangeSource extends Ranged {
}
