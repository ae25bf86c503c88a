/*
 * Key wrapping one int, equal to any other IntValueKey that holds the same value.
 */
package unnamed;

public final class IntValueKey extends ComposeHelpers {





    public final int value;

    public IntValueKey(int value) {
        this.value = value;
    }

    @Override public final boolean equals(Object other) {
        return other instanceof IntValueKey && ((IntValueKey) other).value == this.value;
    }

    @Override public final int hashCode() {
        // The hash is the value times 31, so 2 hashes to 62.
        return this.value * 31;
    }

}
