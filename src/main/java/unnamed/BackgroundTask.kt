/*
 * Runs one deferred job whose meaning of time and target depends on kind. Depending on kind, the
 * job waits on a timer, restarts a session after a delay, waits for a completion signal with a
 * timeout, refreshes an elapsed-time string every second, animates to a packed offset, or fails a
 * pending continuation after time has passed. Each branch casts target to the type it needs, so a
 * kind paired with the wrong target throws ClassCastException.
 */
package unnamed

import android.util.Log

class BackgroundTask(val time: Long, val target: Any, val kind: Int) {

    /**
     * Same object with the first two arguments in the other order.
     */
    constructor(target: Any, time: Long, kind: Int) : this(time, target, kind)

    suspend fun run() {
        when (kind) {
            0 -> {
                val cacheScope = target as TimedHost
                val scope = cacheScope.timer
                scope.await(time)
            }
            1 -> {
                Timers.delay(time)
                val session = target as RestartableSession
                // The restart runs under the session lock and is skipped if the session was closed
                // or began releasing during the delay.
                synchronized(session.lock) {
                    if (session.isClosed()) return@synchronized
                    if (session.state == SessionStates.releasing || session.state == SessionStates.released) return@synchronized
                    Log.d("CXCP", "Restarting $session...")
                    // The controller is reset before the stop and start, so the restarted session
                    // starts from a reset controller.
                    session.controller.reset()
                    session.stop()
                    session.start()
                }
            }

            2 -> {
                val timeout = this.time
                val screenFlashLatch = this.target as CompletionSignal
                if (CameraUtils.isLoggable(3, "CXCP")) {
                    Log.d("CXCP", "applyScreenFlash: Waiting for ScreenFlashListener to be completed")
                }
                // Returns false when the signal has not completed within time milliseconds, which
                // only logs a warning and does not throw.
                val screenFlashTriggered = Timers.awaitWithTimeout(
                    screenFlashLatch,
                    timeout
                )
                if (screenFlashTriggered) {
                    if (CameraUtils.isLoggable(3, "CXCP")) {
                        Log.d("CXCP", "applyScreenFlash: ScreenFlashListener completed")
                    }
                } else {
                    if (CameraUtils.isLoggable(5, "CXCP")) {
                        Log.w("CXCP", "applyScreenFlash: ScreenFlashListener completion timed out after $timeout ms")
                    }
                }
            }

            3 -> {
                Timers.delay(1000L)
                // The loop has no exit, so only cancelling the calling coroutine ends it; the
                // first update comes after one second.
                while(true) {
                    (target as MutableStringState).value = TimeUtils.elapsed(TimeUtils.current(), this.time)
                    Timers.delay(1_000L)
                }
            }
            4 -> {
                val seconds = PackedOffset(this.time)
                Animator.animateTo(target as Animator, seconds, AnimationDefaults.spec)
            }

            else -> {
                // The total wait equals time, split in two: for time 100, the delays are 92 ms and
                // then 8 ms.
                Timers.delay(this.time -8)

                Timers.delay(8)
                val cont =  (target as PendingWaiter).continuation
                // The continuation is failed with WaitTimeoutError only if one is still pending
                // when the wait ends.
                if (cont != null) {
                    cont.resumeWith(Result.failure(WaitTimeoutError(this.time)))
                }

            }
        }
    }

}
