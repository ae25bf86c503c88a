/*
 * Immutable TimerData value that carries a single TimeZoneOption and compares it by reference.
 */
package unnamed;

public final class SetTimeZoneOption implements TimerData {
    public final TimeZoneOption option;

    public SetTimeZoneOption(TimeZoneOption option) {
        this.option = option;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SetTimeZoneOption) {
                SetTimeZoneOption other = (SetTimeZoneOption) o;
                if (option == other.option) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equal instances share the same option object, so they also share this hash.
        return option.hashCode();
    }

    @Override
    public final String toString() {
        return "SetTimeZoneOption(option=" + option + ")";
    }
}
