package org.galvotec.gshockapi.log

import timber.log.Timber

/** The library's log of notable events, tagged by the part they come from. */
object LibraryLog {
    enum class Source { Workouts }

    fun log(source: Source, message: String) {
        Timber.tag(source.name).i(message)
    }
}
