package org.galvotec.gshockapi.ble

/** How a frame goes to the watch: a read request, a set, notification text, or one of the two transfer channels. */
enum class GetSetMode { GET, SET, NOTIFY, DATA_REQUEST, CONVOY }
