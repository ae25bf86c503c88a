package org.galvotec.gshockapi

import org.galvotec.gshockapi.protocols.H5600Protocol
import org.galvotec.gshockapi.protocols.OceanusProtocol
import org.galvotec.gshockapi.protocols.StandardProtocol

/** The connected watch: its BLE address, advertised name and the protocol it speaks. */
object WatchInfo {
    @Volatile
    var protocol: StandardProtocol = StandardProtocol()

    /** The BLE address; the key of per-watch state. Empty while no watch is known. */
    @Volatile
    var address: String = ""

    /** The advertised name, e.g. "CASIO GBD-H5600". */
    @Volatile
    var name: String = ""
        private set

    /** The name without the "CASIO" prefix, e.g. "GBD-H5600". */
    val model: String
        get() = name.removePrefix("CASIO").trim()

    /** Records the watch's name and picks its protocol from the model. */
    fun setNameAndModel(name: String) {
        this.name = name
        protocol = when {
            "H5600" in model -> H5600Protocol
            model.startsWith("OCW") -> OceanusProtocol
            else -> StandardProtocol()
        }
    }

    /** The features of the connected watch, by the keys the app asks for. */
    val features: Set<String>
        get() = if (protocol === H5600Protocol) CLASSIC_FEATURES + "time.step_counter" else CLASSIC_FEATURES

    private val CLASSIC_FEATURES = setOf(
        "time.battery", "time.temperature", "time.timer", "time.home_time", "alarms.chime",
        "actions.reminders", "settings.power_saving",
        "locale.time_format", "locale.date_format", "locale.week_language", "operation_tone.sound",
    )

    /** Texts of the connected watch that the app shows, by key: its two light durations. */
    val strings: Map<String, String>
        get() = mapOf("light.short_duration" to "2s", "light.long_duration" to "4s")

    fun reset() {
        address = ""
        name = ""
        protocol = StandardProtocol()
    }
}
