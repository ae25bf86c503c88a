/*
 * Immutable pair of a horizontal scale and skew with value equality. Identity is (1.0f, 0.0f).
 */
package unnamed;

public final class TextGeometricTransform {
    public final static TextGeometricTransform Identity;

    public final float scaleX;
    public final float skewX;

    public TextGeometricTransform(float f, float f2) {
        this.scaleX = f;
        this.skewX = f2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextGeometricTransform)) {
            return false;
        }
        TextGeometricTransform other = (TextGeometricTransform) obj;
        // Compared with Float.compare, matching hashCode: NaN equals NaN and 0.0f differs from -0.0f.
        return Float.compare(this.scaleX, other.scaleX) == 0 && Float.compare(this.skewX, other.skewX) == 0;
    }

    @Override
    public final int hashCode() {
        // For Identity, floatToIntBits(1.0f) is 1065353216; times 31 this overflows to
        // -1333788672, and adding 0 for skewX 0.0f leaves -1333788672 as the hash.
        int floatToIntBits = Float.floatToIntBits(this.scaleX) * 31;
        return Float.floatToIntBits(this.skewX) + floatToIntBits;
    }

    @Override
    public final String toString() {
        return "TextGeometricTransform(scaleX=" + this.scaleX + ", skewX=" + this.skewX + ")";
    }

    static {
        TextGeometricTransform identity = new TextGeometricTransform(1.0f, 0.0f);
        Identity = identity;
    }
}
