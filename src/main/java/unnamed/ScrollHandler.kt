/*
 * Drives scrolling and flinging for a scrollable node along one orientation, with offsets packed
 * as two floats in one Long: horizontal in the high 32 bits and vertical in the low 32 bits.
 * performFling marks a scroll in progress and runs a fling block through mutateScroll, which
 * passes it to scrollLogic.scroll. flingVelocity sends a velocity either straight into a
 * ScrollFlingBlock or through flingBehavior. performScroll lets the nested-scroll parent consume
 * before and after, scrolls the source along the single axis and reports the change to the view
 * tree. reverseDirection flips the sign on the way into and out of the source.
 */
package unnamed

import android.view.ViewTreeObserver

class ScrollHandler(
    var scrollLogic: ScrollLogic,
    var flingBehavior: ScrollEffect?,
    var scrollDispatcher: ValueHolder?,
    var orientation: ScrollOrientation,
    var reverseDirection: Boolean,
    var scrollConfig: NestedScrollConfig,
    val scrollView: ScrollableNode,
    val density: ScrollDensity
) {

    var isScrollInProgress: Boolean = false
    var scrollIndex: Int = 1
    var scrollSource: ScrollSource = Defaults.defaultSource
    val scrollBridge: DensityScope = DensityScope(this)
    val scrollDelegate: GestureTargetInfo = GestureTargetInfo(22, this)

    /**
     * This is a hand-written resumable state machine: label 0 starts the fling and label 1 is the
     * resume after mutateScroll suspended. isScrollInProgress stays true while suspended and is
     * cleared on completion or on any failure.
     */
    fun performFling(velocity: Long, frame: SuspendFrame): Any? {
        // Reuse the caller's frame when it is being resumed, otherwise start a new one
        val continuation = if (frame is FlingContinuation && (frame.label and Int.MIN_VALUE) != 0) {
            frame.label -= Int.MIN_VALUE
            frame
        } else {
            FlingContinuation(this, frame)
        }
        val result = continuation.result
        val fling: ActionScrollFling
        when (continuation.label) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                fling = ActionScrollFling()
                fling.scrollBridge = velocity
                isScrollInProgress = true
                val outcome = try {
                    val priority = ScrollPriority.Default
                    val block = PerformFlingBlock(this, fling, velocity, null)
                    // The fling is stored in the frame and the label is advanced before the call,
                    // so a resume can recover the fling in branch 1.
                    continuation.fling = fling
                    continuation.label = 1
                    mutateScroll(priority, block, continuation)
                } catch (e: Throwable) {
                    isScrollInProgress = false
                    throw e
                }
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                if (outcome == suspended) {
                    return suspended
                }
            }
            1 -> {
                fling = continuation.fling
                try {
                    ResultUtils.throwOnFailure(result)
                } catch (e: Throwable) {
                    isScrollInProgress = false
                    throw e
                }
            }
            else -> {
                Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        isScrollInProgress = false
        // Wraps whatever fling.scrollBridge holds at the end; it starts as the requested velocity.
        return UnitValue(fling.scrollBridge)
    }

    /**
     * A null flingBehavior counts as not active.
     */
    fun canScroll(): Boolean {
        return scrollLogic.canScrollForward() ||
            scrollLogic.canScrollBackward() ||
            (flingBehavior?.isActive() == true)
    }

    fun flingVelocity(velocity: Long, reverse: Boolean, continuation: ContinuationImpl2): Any? {
        val unit = UnitObject.INSTANCE
        // Because scrollDispatcher is nullable, !is ValueHolder is also true when it is null, so
        // the early return happens only for reverse with a non-null dispatcher. The last argument
        // is 1 for horizontal and 2 for vertical.
        val effectiveVelocity = if (!reverse || scrollDispatcher !is ValueHolder) {
            UnitValue.scaleVelocity(
                velocity,
                0f,
                0f,
                if (orientation == ScrollOrientation.Horizontal) 1 else 2
            )
        } else {
            return unit
        }
        var block = ScrollFlingBlock(this, null)
        val effect = flingBehavior
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        // Without a fling behavior, or when nothing can scroll, the block runs directly on the
        // caller's continuation; otherwise the effect receives a block built without one.
        if (effect == null || !canScroll()) {
            block = ScrollFlingBlock(this, continuation)
            block.flingVelocity = effectiveVelocity
            val outcome = block.invokeSuspend(unit)
            if (outcome == suspended) {
                return outcome
            }
        } else {
            val outcome = effect.applyFling(effectiveVelocity, block, continuation)
            if (outcome == suspended) {
                return outcome
            }
        }
        return unit
    }

    /**
     * Returns the sum of three parts: what the parent took before, what the source applied, and
     * what the parent took after. With no scrollView in scrollConfig, both parent parts are 0L and
     * only the source part counts.
     */
    fun performScroll(source: ScrollSource, delta: Long, index: Int): Long {
        val node = this.scrollConfig.scrollView
        val parent = node?.root()
        val prevConsumed = parent?.measure(delta, index) ?: 0L
        val toScroll = ZoneMath.subtract(delta, prevConsumed)
        val result = source.scroll(
            toFloatAxis(
                applyReverseOffset(
                    if (orientation == ScrollOrientation.Horizontal) {
                        ZoneMath.scale(toScroll, 0f, 1)
                    } else {
                        ZoneMath.scale(toScroll, 0f, 2)
                    }
                )
            )
        )
        // The applied float is packed back on the same axis and the sign flip is undone, so
        // applied is in the caller's direction.
        val applied = applyReverseOffset(toOffsetAxis(result))
        val view = this.scrollView
        if (view.isAttached) {
            val viewTreeObserver: ViewTreeObserver = CoroutineScope2.findAttachedView(view).viewTreeObserver
            try {
                // The reflected method is looked up once and cached in ScrollReflection; any
                // Exception from lookup or call is swallowed, so a failed notification does not
                // stop the scroll.
                var dispatchMethod = ScrollReflection.dispatchMethod
                if (dispatchMethod ==
                    null) {
                    dispatchMethod = viewTreeObserver
                        .javaClass
                        .getDeclaredMethod("dispatchOnScrollChanged")
                    dispatchMethod.isAccessible = true
                    ScrollReflection.dispatchMethod = dispatchMethod
                }
                dispatchMethod.invoke(viewTreeObserver)
            } catch (ignored: Exception) {
            }
        }

        // This leftover is what the parent is offered in the post-scroll pass.
        val afterScroll = ZoneMath.subtract(toScroll, applied)
        val postNode = this.scrollConfig.scrollView
        val postParent = postNode?.root()
        val consumed = postParent?.consume(index, applied, afterScroll) ?: 0L

        return ZoneMath.add(ZoneMath.add(prevConsumed, applied), consumed)
    }

    fun applyReverse(value: Float) = if (reverseDirection) value * -1f else value

    fun applyReverseOffset(value: Long) = if (reverseDirection) {
        ZoneMath.multiply(-1f, value)
    } else {
        value
    }

    fun mutateScroll(
        mutator: ScrollPriority,
        block: ComposeLambda2,
        continuation: SuspendFrame
    ): Any? {
        val result = scrollLogic.scroll(
            mutator,
            ScrollMutateBlock(this, block, null, 26),
            continuation
        )
        // Any non-suspended result is collapsed to Unit.
        if (result == SuspendMarker.COROUTINE_SUSPENDED) {
            return result
        }
        return UnitObject.INSTANCE
    }

    /**
     * Reads only the half that belongs to this orientation and reinterprets its bits as a float.
     */
    fun toFloatAxis(value: Long): Float {
        val bits = if (orientation == ScrollOrientation.Horizontal) {
            (value shr 32).toInt()
        } else {
            (value and 0xFFFFFFFFL).toInt()
        }
        return java.lang.Float.intBitsToFloat(bits)
    }

    fun toOffsetAxis(value: Float): Long {
        // Both 0f and -0f compare equal here and map to 0L. Otherwise, for example, 1f on the
        // horizontal axis becomes 0x3F800000 in the high half with a zero low half.
        if (value == 0f) return 0L
        val floatBits = java.lang.Float.floatToRawIntBits(value)

        return if (orientation == ScrollOrientation.Horizontal) {
            // store in the high 32 bits
            (floatBits.toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
                0f
            ).toLong() and 0xFFFFFFFFL)
        } else {
            // store in the low 32 bits
            (java.lang.Float.floatToRawIntBits(0f).toLong() shl 32) or (floatBits.toLong() and 0xFFFFFFFFL)
        }
    }

    /**
     * Returns the component along this orientation when it dominates, else 0f. atan2(dx, dy)
     * reaches PI/4 exactly when the low magnitude is at least the high one, so ties go to
     * vertical. For example, low 3 and high 4 give about 0.64, so a horizontal handler returns 4
     * and a vertical one returns 0.
     */
    fun dominantAxis(value: Long): Float {
        val dx = Math.abs(java.lang.Float.intBitsToFloat((value and 0xFFFFFFFFL).toInt()))
        val dy = Math.abs(java.lang.Float.intBitsToFloat((value shr 32).toInt()))

        val angle = Math.atan2(dx.toDouble(), dy.toDouble()).toFloat().toDouble()

        val axis = when {
            angle >= Math.PI / 4 -> orientation == ScrollOrientation.Vertical // vertical dominant
            else -> orientation == ScrollOrientation.Horizontal
            // horizontal dominant
        }

        return if (axis) {
            if (orientation == ScrollOrientation.Horizontal) {
                java.lang.Float.intBitsToFloat((value shr 32).toInt())
            } else {
                java.lang.Float.intBitsToFloat((value and 0xFFFFFFFFL).toInt())
            }
        } else {
            0f
        }
    }

}
