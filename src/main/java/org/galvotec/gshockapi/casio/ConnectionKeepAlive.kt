package org.galvotec.gshockapi.casio

import timber.log.Timber

/** What the connection code shares: its log, the writer it sends through, and its clock. */
object ConnectionKeepAlive {
    @Volatile var writer: WatchWriter = ConnectionWriter.INSTANCE
    @Volatile var clock: () -> Long = System::currentTimeMillis

    fun log(message: String) = Timber.tag("Connection").i(message)
}
