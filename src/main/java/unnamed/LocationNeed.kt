package unnamed

/** The phone location a plugin declares it needs: none, or precise. */
enum class LocationNeed { NONE, PRECISE }
