/*
 * Runs as a suspending block that takes a Boolean: it first runs a ConfigLoadCoroutine built from
 * flow through CoreSupport.runOn. It then passes the flag to collector and returns a HashResult of
 * the first result, that result's hash and the collector's number as an Int. The label field
 * records the resume point: 0 at the start, 1 after the load and 2 after the collector. savedValue
 * and savedHash carry the first result across the second suspension.
 */
package unnamed

class BooleanCollector(
    val flow: FlowSource,
    val collector: Callable2,
    continuation: TaskContinuation?
) : SuspendBlock(2, continuation), Callable2 {
    var savedValue: Any? = null
    var savedHash: Int = 0
    var label: Int = 0
    var value: Boolean = false

    override fun create(input: Any?, continuation: TaskContinuation?): TaskContinuation {
        val copy = BooleanCollector(flow, collector, continuation)
        // The Boolean input is kept in value so invokeSuspend can read it again after each resume;
        // a non-Boolean input throws ClassCastException here.
        copy.value = input as Boolean
        return copy
    }

    override fun invoke(input: Any?, continuationArg: Any?): Any? {
        val flag = input as Boolean
        return (create(flag, continuationArg as TaskContinuation) as BooleanCollector).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val flag = value
        val state = label
        val suspended = SuspendState.COROUTINE_SUSPENDED
        var current = result
        val hash: Int
        val first: Any?
        if (state == 2) {
            hash = savedHash
            first = savedValue
            ResultChecks.throwOnFailure(current)
        } else {
            if (state == 1) {
                ResultChecks.throwOnFailure(current)
            } else if (state == 0) {
                ResultChecks.throwOnFailure(current)
                value = flag
                label = 1
                current = CoreSupport.runOn(ConfigLoadCoroutine(1, null, flow), this)
                if (current === suspended) {
                    return suspended
                }
            } else {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // A null load result hashes to 0.
            hash = current?.hashCode() ?: 0
            savedValue = current
            value = flag
            savedHash = hash
            label = 2
            val collected = collector.invoke(flag, this)
            if (collected === suspended) {
                return suspended
            }
            first = current
            current = collected
        }
        // The collector's result must be a Number; toInt truncates, so 3.9 becomes 3.
        val intValue = (current as Number).toInt()
        return HashResult(first, hash, intValue)
    }
}
