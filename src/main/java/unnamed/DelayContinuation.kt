/*
 * Runs a suspending block that hands value, plus a DelayValue built from timing.rawValue, to
 * action.combine, and finishes with Unit once combine completes. Both caseIndex branches of
 * create, invoke and invokeSuspend do the same work, and create keeps index 0 and maps every other
 * index to 1. The label field is 0 before the first run and 1 once combine has been called. A
 * resume at label 1 therefore only rethrows a failed result and finishes.
 */
package unnamed

class DelayContinuation(
    val action: TripleFunction,
    val value: SettingsValue,
    val timing: TimingSpec,
    continuation: TaskContinuation?,
    val caseIndex: Int
) : SuspendBlock(2, continuation), Callable2 {
    var label: Int = 0

    /**
     * The input argument is not stored; the copy shares action, value and timing and starts at
     * label 0 with the given continuation.
     */
    override fun create(input: Any?, continuation: TaskContinuation?): TaskContinuation {
        when (caseIndex) {
            0 -> {
                val spec = timing
                return DelayContinuation(action, value, spec, continuation, 0)
            }
            else -> {
                val spec = timing
                return DelayContinuation(action, value, spec, continuation, 1)
            }
        }
    }

    override fun invoke(scopeArg: Any?, continuationArg: Any?): Any? {
        val index = caseIndex
        val unit = UnitValue.INSTANCE
        // Both arguments are cast before use, so a wrong type throws ClassCastException even
        // though the scope only goes on to create.
        val scope = scopeArg as CoroutineScope2
        val continuation = continuationArg as TaskContinuation
        when (index) {
            0 -> return (create(scope, continuation) as DelayContinuation).invokeSuspend(unit)
            else -> return (create(scope, continuation) as DelayContinuation).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val index = caseIndex
        var outcome: Any? = UnitValue.INSTANCE
        val spec = timing
        val target = value
        val handler = action
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (index) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        // Any label other than 0 or 1 is reported through Failures.illegalState,
                        // and null is returned if that call returns.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val wait = spec.rawValue

                    // Wrap the timing value in a DelayValue and delegate to combine()
                    val delayValue = DelayValue(wait)
                    // The label is set before combine runs, so a later resume of this continuation
                    // takes the state 1 path.
                    label = 1
                    if (handler.combine(target, delayValue, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val wait = spec.rawValue
                    val delayValue = DelayValue(wait)
                    label = 1
                    if (handler.combine(target, delayValue, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
