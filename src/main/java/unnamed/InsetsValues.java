/*
 * Immutable value of four integer edge offsets, compared, hashed and printed by exactly those
 * fields.
 */
package unnamed;

public final class InsetsValues {
    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    /**
     * Parameter order is left, top, right, bottom, unlike the field declaration order.
     */
    public InsetsValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InsetsValues)) {
            return false;
        }
        InsetsValues insetsValues = (InsetsValues) o;
        return left == insetsValues.left && top == insetsValues.top && right == insetsValues.right && bottom == insetsValues.bottom;
    }

    @Override
    public final int hashCode() {
        // Folds fields in constructor order with multiplier 31: (1,2,3,4) gives
        // ((1*31+2)*31+3)*31+4 = 31810. Int overflow wraps silently.
        int result = ((left * 31 + top)) * 31 + right;
        result = result * 31 + bottom;
        return result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("InsetsValues(left=").append(left).append(", top=").append(top).append(", right=").append(right).append(", bottom=").append(bottom).append(")").toString();
    }
}
