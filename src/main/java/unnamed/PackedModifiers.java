/*
 * Immutable wrapper around one int. equals, hashCode and toString depend only on that int, so two
 * instances with the same packed value are interchangeable as map keys.
 */
package unnamed;

public final class PackedModifiers {
    public final int packedValue;

    public PackedModifiers(int packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof PackedModifiers) {
            int otherValue = ((PackedModifiers) o).packedValue;
            if (this.packedValue == otherValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so packedValue 5 hashes to 5.
        return Integer.hashCode(packedValue);
    }

    @Override
    public final String toString() {
        return "PointerKeyboardModifiers(packedValue=" + packedValue + ")";
    }
}
