package unnamed

// Claims the runner for a new slot bound to the scope's job, then runs the block
// under the runner's lock and clears the slot again afterwards.
suspend fun ScopedJobRunner.run(
    scope: TaskScope,
    priority: RunPriority,
    block: suspend (MutationTarget) -> Any?,
    receiver: MutationTarget
): Any? {
    // Fails when the context holds no job.
    val job = scope.context().get(JobKeys.JOB)!! as TaskJob
    val slot = ScopedJobRunnerSlot(priority, job)
    claim(slot)

    val lock = coordinator
    lock.acquire()
    try {
        try {
            return block(receiver)
        } finally {
            // Clears only while this slot is still current, so a slot claimed later stays.
            current.compareAndSet(slot, null)
        }
    } finally {
        lock.release(null)
    }
}
