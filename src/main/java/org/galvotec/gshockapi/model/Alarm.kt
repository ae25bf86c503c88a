package org.galvotec.gshockapi.model

/**
 * One alarm of the watch. The watch keeps five; only the first carries the hourly chime
 * (see StandardProtocol for the 0x15/0x16 layout). The watch's frames carry no [name]: the app
 * keeps alarm names in its own storage.
 */
data class Alarm(
    var hour: Int = 0,
    var minute: Int = 0,
    var enabled: Boolean = false,
    var hasHourlyChime: Boolean = false,
    var name: String? = null,
)
