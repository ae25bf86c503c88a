/*
 * Closed integer range from first to last. first greater than last means empty, as in EMPTY, which
 * is 1..0. contains is false for every empty range. equals and hashCode compare only first and
 * last, and treat all empty ranges as equal.
 */
package unnamed;

public final class IntRange extends SteppedIntRange {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }

    public final boolean contains(int i) {
        int first = this.first;
        int last = this.last;
        if (first <= last) {
            return first <= i && i <= last;
        }
        return false;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof IntRange)) {
            return false;
        }
        IntRange intRange = (IntRange) obj;
        if (isEmpty() && intRange.isEmpty()) {
            return true;
        }
        return this.first == intRange.first && this.last == intRange.last;
    }

    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // Example: the range 2..5 hashes to 5 + 2 * 31 = 67; every empty range hashes to -1,
        // matching equals.
        return this.last + (this.first * 31);
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        return "" + this.first + ".." + this.last;
    }
}
