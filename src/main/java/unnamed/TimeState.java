/*
 * Immutable value holding a timer, home time, battery level, temperature, watch name, time-zone
 * option, time offset and three voice-related flags. copy$default builds a changed copy, with a
 * bit mask choosing which fields come from the old state. equals and hashCode both cover all ten
 * fields, and toString lists them in declaration order.
 */
package unnamed;

public final class TimeState {

    public final int timer;
    public final String homeTime;
    public final int batteryLevel;
    public final int temperature;
    public final String watchName;
    public final TimeZoneOption timeZoneOption;
    public final long timeOffset;
    public final boolean isListening;
    public final boolean isVoiceCommandSupported;
    public final boolean isVoiceVerbose;

    public TimeState(int timer, String homeTime, int batteryLevel, int temperature, String watchName, TimeZoneOption timeZoneOption, long timeOffset, boolean isListening, boolean isVoiceCommandSupported, boolean isVoiceVerbose) {
        // getClass throws NullPointerException on a null timeZoneOption, so construction fails
        // before any field is set; homeTime and watchName get no such check here.
        timeZoneOption.getClass();
        this.timer = timer;
        this.homeTime = homeTime;
        this.batteryLevel = batteryLevel;
        this.temperature = temperature;
        this.watchName = watchName;
        this.timeZoneOption = timeZoneOption;
        this.timeOffset = timeOffset;
        this.isListening = isListening;
        this.isVoiceCommandSupported = isVoiceCommandSupported;
        this.isVoiceVerbose = isVoiceVerbose;
    }

    // Each set bit of the mask keeps the value of the given state instead of the argument.
    public static TimeState copy$default(TimeState timeState, int timer, String homeTime, int batteryLevel, int temperature, String watchName, TimeZoneOption timeZoneOption, long timeOffset, boolean isListening, boolean isVoiceCommandSupported, boolean isVoiceVerbose, int mask) {
        // Example: a mask of 5 has bits 1 and 4 set, so timer and batteryLevel come from timeState
        // and the other eight fields from the arguments. A mask of 0 builds purely from the
        // arguments and 1023 copies every field.
        int newTimer = (mask & 1) != 0 ? timeState.timer : timer;
        String newHomeTime = (mask & 2) != 0 ? timeState.homeTime : homeTime;
        int newBatteryLevel = (mask & 4) != 0 ? timeState.batteryLevel : batteryLevel;
        int newTemperature = (mask & 8) != 0 ? timeState.temperature : temperature;
        String newWatchName = (mask & 16) != 0 ? timeState.watchName : watchName;
        TimeZoneOption newTimeZoneOption = (mask & 32) != 0 ? timeState.timeZoneOption : timeZoneOption;
        long newTimeOffset = (mask & 64) != 0 ? timeState.timeOffset : timeOffset;
        boolean newIsListening = (mask & 128) != 0 ? timeState.isListening : isListening;
        boolean newIsVoiceCommandSupported = (mask & 256) != 0 ? timeState.isVoiceCommandSupported : isVoiceCommandSupported;
        boolean newIsVoiceVerbose = (mask & 512) != 0 ? timeState.isVoiceVerbose : isVoiceVerbose;
        // These checks run on the chosen values, so timeState and the selected homeTime, watchName
        // and timeZoneOption must all be non-null, or a NullPointerException is thrown before the
        // new state is built.
        timeState.getClass();
        newHomeTime.getClass();
        newWatchName.getClass();
        newTimeZoneOption.getClass();
        return new TimeState(newTimer, newHomeTime, newBatteryLevel, newTemperature, newWatchName, newTimeZoneOption, newTimeOffset, newIsListening, newIsVoiceCommandSupported, newIsVoiceVerbose);
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity shortcut; a state always equals itself without comparing fields.
        if (this == obj) return true;
        if (!(obj instanceof TimeState)) return false;

        TimeState other = (TimeState) obj;
        // Strings are compared with equals, which needs non-null homeTime and watchName in this
        // state. timeZoneOption is compared by reference with ==, and every other field is a
        // primitive compared by value.
        if (this.timer == other.timer &&
                this.homeTime.equals(other.homeTime) &&
                this.batteryLevel == other.batteryLevel &&
                this.temperature == other.temperature &&
                this.watchName.equals(other.watchName) &&
                this.timeZoneOption == other.timeZoneOption &&
                this.timeOffset == other.timeOffset &&
                this.isListening == other.isListening &&
                this.isVoiceCommandSupported == other.isVoiceCommandSupported) {
            return this.isVoiceVerbose == other.isVoiceVerbose;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in declaration order with multiplier 31, using the same ten fields
        // as equals, so equal states hash equally. Integer.hashCode returns the int itself, so
        // timer 2 starts the sum at 62. Boolean.hashCode gives 1231 for true and 1237 for false.
        int result = Integer.hashCode(this.timer) * 31;
        int homeTimeHash = (result + this.homeTime.hashCode()) * 31;
        int batteryLevelHash = (homeTimeHash + Integer.hashCode(this.batteryLevel)) * 31;
        int temperatureHash = (batteryLevelHash + Integer.hashCode(this.temperature)) * 31;
        int watchNameHash = (temperatureHash + this.watchName.hashCode()) * 31;
        int timeZoneOptionHash = this.timeZoneOption.hashCode();
        // Apply the combined multiplier and addition.
        return Boolean.hashCode(this.isVoiceVerbose) + ((((watchNameHash + timeZoneOptionHash) * 31 + Long.hashCode(this.timeOffset)) * 31 + Boolean.hashCode(this.isListening)) * 31 + Boolean.hashCode(this.isVoiceCommandSupported)) * 31;
    }

    @Override
    public final String toString() {
        // Lists all ten fields by name; the time-zone option is printed with its own toString.
        return "TimeState(timer=" + this.timer + ", homeTime=" + this.homeTime + ", batteryLevel=" + this.batteryLevel + ", temperature=" + this.temperature + ", watchName=" + this.watchName + ", timeZoneOption=" + this.timeZoneOption + ", timeOffset=" + this.timeOffset + ", isListening=" + this.isListening + ", isVoiceCommandSupported=" + this.isVoiceCommandSupported + ", isVoiceVerbose=" + this.isVoiceVerbose + ")";
    }
}
