/*
 * Combines Ranged with the Ranges namespace and adds no members of its own.
 */
package ranges;

public interface RangedSpan extends Ranged, Ranges {
}
