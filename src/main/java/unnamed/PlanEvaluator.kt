/*
 * Builds a PlanResult from the planner's first candidate after the session's pending steps have
 * had a chance to change it. The steps share one context holding the lock, validity flag, result
 * box and planner.
 */
package unnamed

class PlanEvaluator(
    val planner: PlanSource,
    val request: PlanRequest,
    val session: PlanSession
) {
    suspend fun evaluate(): PlanResult {
        val allowed = AsyncLock()
        val validity = FlagRef()
        val resultBox = PathState<Any?>()
        resultBox.value = planner.plan(true, request).candidate
        val evaluationContext = EvaluationContext(allowed, validity, resultBox, planner)

        session.pendingSteps?.forEach { fragmentSpec ->
            fragmentSpec.invoke(evaluationContext)
        }
        // Clearing the steps means they run at most once, and a later evaluate skips them.
        session.pendingSteps = null
        allowed.lock()

        // The validity flag is set while the lock is held, and the finally block releases the lock
        // even if the assignment throws.
        try {
            validity.value = true
        } finally {
            allowed.unlock(null)
        }

        val candidateHash = resultBox.value
        // A null candidate scores 0.
        val score = candidateHash?.hashCode() ?: 0
        val replan = planner.revisions().latest()
        return PlanResult(candidateHash, score, replan)
    }
}
