package unnamed

/**
 * Whose wall-clock time Send time gives the watch. TimeSettingsStorage keeps it in the watch's
 * scratchpad, so an empty scratchpad (0) gives [PHONE_TIME].
 */
enum class TimeZoneOption {
    /** The phone's own time. */
    PHONE_TIME,

    /** Coordinated Universal Time, whatever the phone's time zone. */
    UTC,
}
