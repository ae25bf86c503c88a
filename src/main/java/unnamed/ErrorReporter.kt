package unnamed

import timber.log.Timber

/** Reports a failure that the screen passes over, in the app's log. */
object ErrorReporter {
    fun report(message: String) = Timber.e(message)
}
