/*
 * Supplies a frame-clock context element whose awaitNextFrame suspends the caller until a frame
 * callback runs, in one of three modes chosen by the constructor. Mode 0 schedules through a
 * Choreographer and batches callbacks in a UiDispatcher when that dispatcher drives the same
 * choreographer. Mode 1 enqueues a FrameRequest on its own FrameQueue, fed by a FrameSource. Mode
 * 2 first waits for a GateLatch to open and then forwards to another FrameAwaiter. Every mode
 * registers under FRAME_CLOCK_KEY, and fold visits only this element.
 */
package unnamed

import android.view.Choreographer

class FrameAwaiter : ContextElement {
    /**
     * Fixed by the constructor used; source and holder are cast according to it, so their runtime
     * types must match the mode.
     */
    val caseIndex: Int
    val source: Any?
    val holder: Any?

    constructor(next: FrameAwaiter) {
        caseIndex = 2
        source = next
        // Each mode 2 instance gets its own latch, and while it is closed, awaitNextFrame parks
        // callers in that latch's awaiters list.
        holder = GateLatch()
    }

    fun awaitNextFrame(onFrame: ComposeBlock, continuation: TaskContinuation): Any? {
        when (caseIndex) {
            0 -> {
                val dispatcher = holder as UiDispatcher
                val waiter = CancellableWait(1, RuntimeSupport.intercepted(continuation))
                waiter.initCancellability()
                val callback = ResumeOnFrame(waiter, this, onFrame)

                // When the dispatcher drives the same choreographer, the callback joins the
                // dispatcher's list under its lock, and the shared frameCallback is posted only
                // while frameScheduled is false. Otherwise the callback is posted straight to
                // source.
                if (ComposeSupport.areEqual(dispatcher.choreographer, source as Choreographer)) {
                    synchronized(dispatcher.lock) {
                        dispatcher.frameCallbacks.add(callback)
                        if (!dispatcher.frameScheduled) {
                            dispatcher.frameScheduled = true
                            dispatcher.choreographer.postFrameCallback(dispatcher.frameCallback)
                        }
                    }
                    // The cancellation handlers differ by path: the dispatcher path passes the
                    // dispatcher and the direct path passes this awaiter, both with the same
                    // callback.
                    waiter.invokeOnCancellation(CancelCallback(1, dispatcher, callback))
                } else {
                    (source as Choreographer).postFrameCallback(callback)
                    waiter.invokeOnCancellation(CancelCallback(2, this, callback))
                }
                return waiter.getResult()
            }

            1 -> {
                val waiter = CancellableWait(1, RuntimeSupport.intercepted(continuation))
                waiter.initCancellability()
                val queue = holder as FrameQueue
                val request = FrameRequest()
                request.continuation = waiter
                request.onFrame = onFrame

                // CancelTicket holds the ticket returned by enqueue, so a cancelled wait can be
                // matched to its queue entry.
                val ticket = queue.enqueue(request, source as FrameSource)
                waiter.invokeOnCancellation(CancelTicket(2, ticket))

                return waiter.getResult()
            }

            else -> {
                var block = onFrame
                val frameState: AwaitFrameState
                // A set sign bit in label marks an existing state object being resumed; the bit is
                // cleared and the object reused, otherwise a fresh AwaitFrameState wraps the
                // caller's continuation.
                if (continuation is AwaitFrameState && (continuation.label and Int.MIN_VALUE) != 0) {
                    continuation.label = continuation.label - Int.MIN_VALUE
                    frameState = continuation
                } else {
                    frameState = AwaitFrameState(this, continuation)
                }
                var outcome = frameState.result
                val suspended = SuspendState.COROUTINE_SUSPENDED
                // State 0 is the first run, state 1 resumes after the latch wait, and state 2
                // resumes after the delegate has produced its result.
                val state = frameState.label
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            ResultChecks.throwOnFailure(outcome)
                            return outcome
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    block = frameState.savedBlock
                    ResultChecks.throwOnFailure(outcome)
                } else {
                    ResultChecks.throwOnFailure(outcome)
                    val latch = holder as GateLatch
                    // The block is saved before a possible suspension so the state 1 path can
                    // restore it.
                    frameState.savedBlock = block
                    frameState.label = 1
                    // If the latch is already open, the wait is skipped without suspending.
                    val open: Boolean = synchronized(latch.lock) {
                        latch.isOpen
                    }
                    var waitResult: Any?
                    if (open) {
                        waitResult = UnitValue.INSTANCE
                    } else {
                        // Park until the latch opens
                        val waiter = CancellableWait(1, RuntimeSupport.intercepted(frameState))
                        waiter.initCancellability()
                        synchronized(latch.lock) {
                            latch.awaiters.add(waiter)
                        }
                        waiter.invokeOnCancellation(CancelCallback(6, latch, waiter))
                        waitResult = waiter.getResult()
                        if (waitResult !== suspended) {
                            waitResult = UnitValue.INSTANCE
                        }
                    }
                    if (waitResult === suspended) {
                        val pending: Any = suspended
                        return pending
                    }
                }
                val next = source as FrameAwaiter
                // The saved block is released and label set to 2 before delegating, so the
                // delegate's result resumes straight into the state 2 return.
                frameState.savedBlock = null
                frameState.label = 2
                outcome = next.awaitNextFrame(block, frameState)
                if (outcome !== suspended) {
                    return outcome
                }
                outcome = suspended
                return outcome
            }
        }
    }

    override fun getKey(): ContextKey {
        return SharedKeys.FRAME_CLOCK_KEY
    }

    override fun plus(context: ContextMap): ContextMap {
        when (caseIndex) {
            0 -> return CommonOps.plusContext(this, context)
            1 -> return CommonOps.plusContext(this, context)
            else -> return CommonOps.plusContext(this, context)
        }
    }

    override fun get(key: ContextKey): ContextElement? {
        when (caseIndex) {
            0 -> return CommonOps.getContextElement(this, key)
            1 -> return CommonOps.getContextElement(this, key)
            else -> return CommonOps.getContextElement(this, key)
        }
    }

    /**
     * Folds over this element only: operation is called once with initial and this.
     */
    override fun fold(operation: Callable2, initial: Any?): Any? {
        when (caseIndex) {
            0 -> return operation.invoke(initial, this)
            1 -> return operation.invoke(initial, this)
            else -> return operation.invoke(initial, this)
        }
    }

    override fun minusKey(key: ContextKey): ContextMap {
        when (caseIndex) {
            0 -> return CommonOps.minusContextKey(this, key)
            1 -> return CommonOps.minusContextKey(this, key)
            else -> return CommonOps.minusContextKey(this, key)
        }
    }

    constructor(choreographer: Choreographer, dispatcher: UiDispatcher) {
        caseIndex = 0
        source = choreographer
        holder = dispatcher
    }

    constructor(frameSource: FrameSource) {
        caseIndex = 1
        source = frameSource
        holder = FrameQueue()
    }
}
