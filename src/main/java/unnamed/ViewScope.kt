/*
 * Acts as a coroutine scope bound to a view, sharing the parent's context, and runs a frame
 * pipeline built from a drag controller, an overlay task and a shared pending slot.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ViewScope(
    val view: View,
    val dragTracker: DragTracker,
    val parentScope: CoroutineScope,
) : CoroutineScope {

    /**
     * Jobs launched here belong to the parent's context, so cancelling the parent also cancels
     * them.
     */
    override val coroutineContext: CoroutineContext
        get() = parentScope.coroutineContext


    /**
     * Shared slot passed into the pipeline, starting empty.
     */
    val pending = AtomicReference<Any?>(null)

    /**
     * Declared Nothing, so it never returns normally and ends only by throwing or by cancellation.
     */
    suspend fun collectFrames(viewState: ComposeViewState): Nothing {
        val controller = ComposeDragController(2, viewState, this)

        val overlay = ScopedTask(this, null, 4)

        return ScopeUtils.runInScope(PipelineCoroutine(controller, pending, overlay, null, 13))
    }

}
