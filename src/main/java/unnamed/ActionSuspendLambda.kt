/*
 * Runs as a two-argument suspending block that sends the stored ActionBarOverlayAnimator into
 * owner.events, with index choosing the wrapper. invoke clones the block through create for the
 * given completion and starts the clone at state 0. State 0 emits and moves to 1, so a resume
 * after a suspended emit only rethrows a failed result. When owner.events is null, nothing is sent
 * and the block finishes with Unit.
 */
package unnamed

class ActionSuspendLambda(
    val owner: TimeSyncer,
    val argument: ActionBarOverlayAnimator,
    continuation: SuspendCompletion?,
    val index: Int
) : ContinuationImpl2(2, continuation), ComposeLambda2 {

    var state: Int = 0

    /**
     * Indices 0 to 2 are kept as they are; any other index becomes 3, which later selects the
     * ActionEnvelope wrapper.
     */
    override fun create(value: Any?, continuation: SuspendCompletion): SuspendCompletion {
        return when (index) {
            0 -> ActionSuspendLambda(owner, argument, continuation, 0)
            1 -> ActionSuspendLambda(owner, argument, continuation, 1)
            2 -> ActionSuspendLambda(owner, argument, continuation, 2)
            else -> ActionSuspendLambda(owner, argument, continuation, 3)
        }
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(
            value as LaunchScope,
            continuation as SuspendCompletion
        ) as ActionSuspendLambda).invokeSuspend(UnitObject.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended: Any = SuspendMarker.COROUTINE_SUSPENDED
        var outcome: Any? = UnitObject.INSTANCE
        when (state) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                val channel = owner.events
                if (channel != null) {
                    // The kind decides how the argument is wrapped before it is sent
                    val wrapper: Any = when (index) {
                        0, 1 -> ActionWrapper(argument)
                        2 -> argument
                        else -> ActionEnvelope(argument)
                    }
                    // Set before emitting so that a resume after suspension lands in the state 1
                    // branch.
                    this.state = 1
                    if (channel.emit(wrapper, this) == suspended) {
                        outcome = suspended
                    }
                }
            }
            1 -> ResultUtils.throwOnFailure(result)
            else -> {
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                outcome = null
            }
        }
        return outcome
    }
}
