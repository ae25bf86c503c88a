package unnamed

import timber.log.Timber

/** The app's log. */
object AppLog {
    fun log(message: String) = Timber.i(message)
}
