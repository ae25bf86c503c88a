/*
 * Acquires this executor's coordinator, then returns it wrapped; every call on one instance reuses
 * that same coordinator.
 */
package unnamed

class ResultExecutor {

    private val coordinator = ResultCoordinator()

    suspend fun execute(): ResultWrapper {
        coordinator.acquire()
        return ResultWrapper(coordinator)
    }
}
