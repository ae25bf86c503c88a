/*
 * Picks one of three pointer-input routines by kind and runs it in pointerScope with the same
 * handler. The last kind wraps the handler into separate callbacks for DragGestures.detect.
 */
package unnamed

class ParallelJobRunner(val pointerScope: PointerScope, val handler: GestureHandler, val kind: Int) {
    suspend fun run() {
        when (kind) {
            0 -> {
                ScopeUtils.runInScope(KeyValueEdit(pointerScope, handler, null, 5))
            }
            1 -> {
                TrigUtil.forEachGesture(pointerScope, GestureTask(handler, null, 2))
                return
            }
            else -> {
                // Each wrapper pairs the handler with a numeric selector, giving detect distinct
                // callbacks.
                val chunks = PositionCallback(handler, 0)

                val scenario = GestureCallback(handler, 0)

                val ps = GestureCallback(handler, 1)

                val accumulate = DispatchingFunction2(19, handler)

                DragGestures.detect(pointerScope, chunks, scenario, ps, accumulate)
                return
            }
        }
    }
}
