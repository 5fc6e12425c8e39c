/*
 * Namespace interface holding Range, an immutable pair of start index and length with value
 * equality.
 */
package ranges;

public interface Ranges {

    public final class Range {
        private final int startIndex;
        private final int length;

        /**
         * No checks are made, so a negative start or length is stored as given.
         */
        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // instanceof also rejects null, so equals(null) is false.
            if (!(o instanceof Range)) {
                return false;
            }
            Range range = (Range) o;
            if (this.startIndex != range.startIndex) {
                return false;
            }
            return this.length == range.length;
        }

        @Override
        public int hashCode() {
            // Consistent with equals: start 2 and length 5 give 2*31+5 = 67, and int overflow
            // simply wraps.
            return (this.startIndex * 31) + this.length;
        }

        @Override
        public String toString() {
            return "Range(startIndex=" + this.startIndex + ", length=" + this.length + ")";
        }
    }
}
