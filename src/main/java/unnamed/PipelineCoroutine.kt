/*
 * Packs many independent suspend bodies into one class that implements a two-argument function:
 * caseIndex picks the body, and label records where that body should resume after a suspension. A
 * caller goes through invoke, which uses create to build a fresh instance bound to the given
 * continuation, places the first argument in the slot that body expects, and starts invokeSuspend
 * with Unit. The four generic slots firstArg to fourthArg carry both the captured inputs and the
 * locals that must survive a suspension, so each body writes them before every suspending call and
 * reads them back on resume. The bodies cover camera request submission and opening, shared-flow
 * start policies, request execution, step-count refresh, settings sync, mutex-guarded work,
 * text-classifier lookup, event-channel draining, animations and gesture handling.
 */
package unnamed

import android.graphics.Rect
import android.util.Log
import android.view.ScrollCaptureSession
import android.view.textclassifier.TextClassifier
import org.galvotec.gshockGoogleSync.ui.health.HealthViewModel
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel
import org.galvotec.gshockapi.model.ExerciseProfile
import org.galvotec.gshockapi.model.StepCounterData
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

/** Several suspend lambdas merged into one class; [caseIndex] selects the body that runs. */
class PipelineCoroutine : SuspendLambdaBase, TwoArgFunction {
    /**
     * Fixed at construction and copied unchanged by create, so a copy always runs the same body as
     * the instance it came from; values 0 to 17 select their own branch and any other value falls
     * to the final listener-registry body.
     */
    @JvmField val caseIndex: Int
    /**
     * Resume point inside the selected body: 0 means first entry, and each suspending call first
     * stores the label to resume at. A label the body does not know triggers the "resume before
     * invoke" error.
     */
    @JvmField var label: Int = 0
    /**
     * In most bodies this slot receives the value passed to invoke (usually a scope) through
     * create, and later holds a spilled local such as a mutex, an iterator or the active job.
     */
    @JvmField var firstArg: Any? = null
    /**
     * Holds a captured input at first, and in several bodies is overwritten with a local that must
     * survive a suspension, or nulled to drop a reference no longer needed.
     */
    @JvmField var secondArg: Any? = null
    /**
     * Captured input slot; some bodies reuse it for data kept across a suspension, such as the
     * fetched step data or the event target.
     */
    @JvmField var thirdArg: Any? = null
    /**
     * Captured input slot; the request-submission body also parks its repeating-request flag here
     * while a session is acquired.
     */
    @JvmField var fourthArg: Any? = null

    /**
     * Builds the request-execution body: the owner's dispatcher later prepares a call from the
     * headers, target and options stored here.
     */
    constructor(
        owner: RequestOwner,
        completion: CoroutineContinuation?,
        headers: Map<*, *>,
        target: RequestTarget,
        options: RequestOptions,
    ) : super(2, completion) {
        caseIndex = 4
        firstArg = owner
        secondArg = headers
        thirdArg = target
        fourthArg = options
    }

    /**
     * Builds the capture-request submission body; deferreds are completed by the submitted
     * requests or failed here on cancellation.
     */
    constructor(
        completion: CoroutineContinuation?,
        pipeline: RequestPipeline,
        deferreds: ArrayList<*>,
        requests: ArrayList<*>,
    ) : super(2, completion) {
        caseIndex = 2
        firstArg = pipeline
        secondArg = deferreds
        thirdArg = requests
    }

    /**
     * Builds the gesture body; onEnd goes to secondArg so that firstArg stays free for the scope
     * that create stores on each invoke.
     */
    constructor(
        source: InputSource,
        onGesture: ThreeArgFunction,
        onEnd: OneArgFunction,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        caseIndex = 15
        thirdArg = source
        fourthArg = onGesture
        secondArg = onEnd
    }

    /**
     * Builds the shared-flow start body; initialValue takes firstArg because this body ignores the
     * invoke value, and it is later passed on to the command handler.
     */
    constructor(
        started: SharingPolicy,
        upstream: FlowSource,
        sink: SharedFlowSink,
        initialValue: Any?,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        caseIndex = 6
        secondArg = started
        thirdArg = upstream
        fourthArg = sink
        firstArg = initialValue
    }

    /**
     * Generic form for bodies with one captured value, kept in fourthArg so the lower slots stay
     * free for spilled locals.
     */
    constructor(arg: Any?, completion: CoroutineContinuation?, index: Int) : super(2, completion) {
        caseIndex = index
        fourthArg = arg
    }

    /**
     * Generic form for two captured values, filling the top two slots.
     */
    constructor(arg: Any?, arg2: Any?, completion: CoroutineContinuation?, index: Int) : super(2, completion) {
        caseIndex = index
        thirdArg = arg
        fourthArg = arg2
    }

    /**
     * Generic form for three captured values, filling slots two to four and leaving firstArg for
     * the invoke value.
     */
    constructor(arg: Any?, arg2: Any?, arg3: Any?, completion: CoroutineContinuation?, index: Int) : super(2, completion) {
        caseIndex = index
        secondArg = arg
        thirdArg = arg2
        fourthArg = arg3
    }

    /**
     * Generic form that fills all four slots; used by bodies that need no invoke value and by
     * create to clone such bodies unchanged.
     */
    constructor(
        arg: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?,
        completion: CoroutineContinuation?,
        index: Int,
    ) : super(2, completion) {
        caseIndex = index
        firstArg = arg
        secondArg = arg2
        thirdArg = arg3
        fourthArg = arg4
    }

    /**
     * Returns a new instance bound to the given completion so each invoke runs on its own state;
     * the receiver keeps label 0 and its captured values and can be invoked again.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        when (caseIndex) {
            0 -> {
                // Bodies built with three captured values move them to slots two to four and take
                // the invoke value, a scope, in firstArg.
                val copy = PipelineCoroutine(secondArg, thirdArg, fourthArg, completion, 0)
                copy.firstArg = value
                return copy
            }
            // This body needs nothing from the invoke value, so all four slots are copied as they
            // are.
            1 -> return PipelineCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 1)
            // Goes through the typed constructor, which rebuilds the same slot layout; the casts
            // fail at once if a slot holds the wrong type.
            2 -> return PipelineCoroutine(
                completion,
                firstArg as RequestPipeline,
                secondArg as ArrayList<*>,
                thirdArg as ArrayList<*>,
            )
            3 -> return PipelineCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 3)
            4 -> return PipelineCoroutine(
                firstArg as RequestOwner,
                completion,
                secondArg as Map<*, *>,
                thirdArg as RequestTarget,
                fourthArg as RequestOptions,
            )
            // The command handler started by body 6 arrives here with each emitted command as the
            // value, which lands in firstArg and is read as the command ordinal.
            5 -> {
                val copy = PipelineCoroutine(secondArg, thirdArg, fourthArg, completion, 5)
                copy.firstArg = value
                return copy
            }
            // firstArg is passed through as the initial value, so the invoke value is discarded
            // for this body.
            6 -> return PipelineCoroutine(
                secondArg as SharingPolicy,
                thirdArg as FlowSource,
                fourthArg as SharedFlowSink,
                firstArg,
                completion,
            )
            7 -> {
                // Single captured value stays in fourthArg; the scope from invoke goes to
                // firstArg.
                val copy = PipelineCoroutine(fourthArg, completion, 7)
                copy.firstArg = value
                return copy
            }
            8 -> {
                val copy = PipelineCoroutine(thirdArg, fourthArg, completion, 8)
                copy.firstArg = value
                return copy
            }
            9 -> {
                val copy = PipelineCoroutine(thirdArg, fourthArg, completion, 9)
                copy.firstArg = value
                return copy
            }
            10 -> {
                val copy = PipelineCoroutine(secondArg, thirdArg, fourthArg, completion, 10)
                copy.firstArg = value
                return copy
            }
            // The invoke value is dropped; this body uses only its two captured values.
            11 -> return PipelineCoroutine(thirdArg, fourthArg, completion, 11)
            12 -> return PipelineCoroutine(secondArg, thirdArg, fourthArg, completion, 12)
            13 -> {
                val copy = PipelineCoroutine(secondArg, thirdArg, fourthArg, completion, 13)
                copy.firstArg = value
                return copy
            }
            14 -> {
                val copy = PipelineCoroutine(fourthArg, completion, 14)
                // Here the invoke value goes to thirdArg, the slot this body reads as its optional
                // scope, because firstArg and secondArg are used for spilled locals.
                copy.thirdArg = value
                return copy
            }
            15 -> {
                // The typed constructor puts the three captured values back in slots two to four
                // before the scope is stored in firstArg.
                val copy = PipelineCoroutine(
                    thirdArg as InputSource,
                    fourthArg as ThreeArgFunction,
                    secondArg as OneArgFunction,
                    completion,
                )
                copy.firstArg = value
                return copy
            }
            16 -> {
                val copy = PipelineCoroutine(fourthArg, completion, 16)
                copy.firstArg = value
                return copy
            }
            17 -> return PipelineCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 17)
            else -> return PipelineCoroutine(firstArg, secondArg, thirdArg, fourthArg, completion, 18)
        }
    }

    /**
     * Casts p2 to the caller's continuation, builds a fresh copy through create with p1 as its
     * argument, and starts it with Unit as the initial result; for most bodies the return value is
     * either a result or the suspension marker.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unitResult = UnitValue.INSTANCE
        when (caseIndex) {
            0, 8 -> {
                // These bodies never complete, so the caller always sees a suspension.
                (create(p1, p2 as CoroutineContinuation) as PipelineCoroutine).invokeSuspend(unitResult)
                return CoroutineSignals.COROUTINE_SUSPENDED
            }
            else -> return (create(p1, p2 as CoroutineContinuation) as PipelineCoroutine).invokeSuspend(unitResult)
        }
    }

    /**
     * Each branch is a resumable state machine: on first entry throwOnFailure checks the start
     * value, and on resume result carries the value or failure of the suspending call that was
     * pending, which throwOnFailure rethrows before the body continues.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        val unitResult: Any = UnitValue.INSTANCE
        val suspended: Any = CoroutineSignals.COROUTINE_SUSPENDED
        when (caseIndex) {
            // Runs a scoped block over the captured function, target and holder inside
            // coroutineScope, with the scope from invoke as its parent.
            0 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val scope = firstArg as LaunchScope
                        val block = ScopedBlock(
                            scope,
                            secondArg as OneArgFunction,
                            thirdArg as ActionTarget,
                            fourthArg as MutableHolder,
                            null,
                            1,
                        )
                        label = 1
                        if (ScopeBuilders.coroutineScope(block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Any normal return from the scope ends up at unreachable, so this body has no
                // completion value of its own.
                CoroutineErrors.unreachable()
                return null
            }
            // Animates a transition to the captured target and then reports the new state to an
            // optional finish callback.
            1 -> {
                val target = firstArg
                val transition = secondArg as TransitionState
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // Already at the target: return Unit without animating and without calling
                        // the finish callback.
                        if (CoreFns.areEqual(target, transition.currentState.value)) {
                            return unitResult
                        }
                        // The spec is read from the state holder at the moment the animation
                        // starts, so a spec change after construction is still used.
                        val spec = (thirdArg as MutableStateHolder).value as TransitionSpec
                        label = 1
                        if (TransitionState.animateTo(transition, target, spec, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The callback is also read from its holder only now; a null value means nothing
                // is notified.
                val onFinished = (fourthArg as MutableStateHolder).value as OneArgFunction?
                onFinished?.invoke(transition.snapshot())
                return unitResult
            }
            // Acquires a session, stops any repeating request when the new batch contains one,
            // submits the batch and releases the session; for a repeating batch it then waits for
            // every deferred and for the idle signal.
            2 -> {
                val deferreds = secondArg as ArrayList<*>
                val pipeline = firstArg as RequestPipeline
                val requests = thirdArg as ArrayList<*>
                when (label) {
                    0, 1 -> {
                        try {
                            val repeating: BooleanBox
                            val acquired: Any?
                            if (label == 0) {
                                ResultUtils.throwOnFailure(result)
                                if (RuntimeHelpers.isLoggable(3, "CXCP")) {
                                    Log.d(
                                        "CXCP",
                                        "CapturePipeline#submitRequestInternal: Acquiring session for submitting requests",
                                    )
                                }
                                // The flag is boxed so it can be stored in fourthArg and read back
                                // when acquire resumes.
                                repeating = BooleanBox()
                                val provider = pipeline.sessionSource.current()
                                fourthArg = repeating
                                label = 1
                                // On resume label is 1, the else path below reads the acquired
                                // resource from result and the flag from fourthArg.
                                acquired = provider.acquire(this)
                                if (acquired === suspended) {
                                    return suspended
                                }
                            } else {
                                repeating = fourthArg as BooleanBox
                                ResultUtils.throwOnFailure(result)
                                acquired = result
                            }
                            // The resource is closed on both the success and the failure path; on
                            // failure the exception is passed to closeFinally and then rethrown.
                            val closeable = acquired as AutoCloseable
                            try {
                                val session = closeable as GraphSession
                                // Example: a batch with one repeating request sets the flag, so
                                // the current repeating request is stopped before submission and
                                // the body later waits for completion.
                                repeating.element = RequestLists.hasRepeatingRequest(requests)
                                if (repeating.element) {
                                    session.stopRepeating()
                                }
                                if (RuntimeHelpers.isLoggable(3, "CXCP")) {
                                    Log.d("CXCP", "CapturePipeline#submitRequestInternal: Submitting $requests")
                                }
                                session.submit(requests)
                            } catch (e: Throwable) {
                                ResourceUtils.closeFinally(closeable, e)
                                throw e
                            }
                            ResourceUtils.closeFinally(closeable, null)
                            // A batch with no repeating request finishes as soon as it has been
                            // submitted; its deferreds are left to complete on their own.
                            if (!repeating.element) {
                                return unitResult
                            }
                        } catch (e: CancellationException) {
                            if (RuntimeHelpers.isLoggable(4, "CXCP")) {
                                Log.i(
                                    "CXCP",
                                    "CapturePipeline#submitRequestInternal: CameraGraph.Session could not be acquired, requests may need re-submission",
                                )
                            }
                            for (deferred in deferreds) {
                                val failure = CodedException(3, "Capture request is cancelled because camera is closed", null)
                                (deferred as CompletableTask).completeWith(failure)
                            }
                            return unitResult
                        }
                        // The flag is no longer needed once the batch is submitted, so the slot is
                        // cleared before the long wait.
                        fourthArg = null
                        label = 2
                        // Waits for all deferreds of the batch; a failed deferred surfaces on
                        // resume through throwOnFailure at label 2.
                        if (Deferreds.awaitAll(deferreds, this) === suspended) {
                            return suspended
                        }
                    }
                    2 -> ResultUtils.throwOnFailure(result)
                    3 -> {
                        ResultUtils.throwOnFailure(result)
                        return unitResult
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached both directly and on resume at label 2; the idle signal is awaited after
                // every deferred has finished.
                val idle = pipeline.idleSignal.value as Awaitable
                label = 3
                val awaited = idle.await(this)
                // A non-suspended await result is mapped to Unit, so the caller sees either Unit
                // or the suspension marker.
                if ((if (awaited !== suspended) unitResult else awaited) !== suspended) {
                    return unitResult
                }
                return suspended
            }
            // Serves a scroll-capture image request: the Android Rect is converted to integer
            // bounds, the handler produces the captured area, and the result is converted back and
            // handed to the consumer.
            3 -> {
                val image: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val handler = firstArg as ScrollCaptureHandler
                        val scrollCaptureSession = secondArg as ScrollCaptureSession
                        val rect = thirdArg as Rect
                        // Example: Rect(0, 0, 100, 50) becomes IntBounds(0, 0, 100, 50) with the
                        // same left, top, right and bottom.
                        val bounds = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                        label = 1
                        image = handler.requestImage(scrollCaptureSession, bounds, this)
                        if (image === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        image = result
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (fourthArg as Consumer<Any?>).accept(RectConversions.toRect(image as IntBounds))
                return unitResult
            }
            // Prepares a call through the owner's dispatcher and returns whatever execute yields,
            // including the suspension marker, so the caller resumes with the call's own result.
            4 -> {
                val outcome: Any?
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                        outcome = result
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val call = (firstArg as RequestOwner).dispatcher()
                        .prepare(secondArg as Map<*, *>, thirdArg as RequestTarget, fourthArg as RequestOptions)
                    label = 1
                    outcome = call.execute(this)
                }
                return outcome
            }
            // Acts on one sharing command from body 6: ordinal 0 starts collecting upstream into
            // the sink, 1 does nothing, and 2 restores the initial state of the replay cache.
            5 -> {
                val sink = thirdArg as SharedFlowSink
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        when ((firstArg as ShareCommand).ordinal) {
                            0 -> {
                                val upstream = secondArg as FlowSource
                                label = 1
                                if (upstream.collect(sink, this) === suspended) {
                                    return suspended
                                }
                                return unitResult
                            }
                            1 -> return unitResult
                            2 -> {
                                val initialValue = fourthArg
                                // With no initial value the replay cache is cleared; otherwise the
                                // initial value is emitted again so new subscribers see it.
                                if (initialValue === CoroutineSupport.NO_VALUE) {
                                    sink.resetReplayCache()
                                    return unitResult
                                }
                                sink.tryEmit(initialValue)
                                return unitResult
                            }
                        }
                        // Any other ordinal means the when over the command was not exhaustive,
                        // which is reported as an error.
                        WhenErrors.noBranchMatched()
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return unitResult
                    }
                    else -> CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
            // Starts sharing upstream into the sink according to the policy: eager collects at
            // once, lazy collects after the first subscriber, and any other policy drives start
            // and stop through commands.
            6 -> {
                val upstream = thirdArg as FlowSource
                val sink = fourthArg as SharedFlowSink
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val started = secondArg as SharingPolicy
                        if (started === SharingModes.EAGER) {
                            label = 1
                            if (upstream.collect(sink, this) === suspended) {
                                return suspended
                            }
                            return unitResult
                        }
                        if (started !== SharingModes.LAZY) {
                            // Subscription counts feed the policy's command mapper; the result is
                            // buffered, filtered and de-duplicated twice so that a repeated
                            // command is not acted on twice in a row.
                            val subscriptions = (sink as AbstractSharedFlowBase).subscriptionCount()
                            val commands = CommandMapper(started, null)
                            val overflow = OverflowPolicy.SUSPEND
                            val buffered = BufferedFlow(commands, subscriptions, EmptyContext.INSTANCE, -2, overflow)
                            val predicate = PredicateBlock(2, null, 7)
                            val distinctCommands = FlowOps.distinct(FlowOps.distinct(FlowOperator(27, buffered, predicate)))
                            // Each command is handled by a body-5 instance holding upstream, sink
                            // and initial value; create gives every command its own copy.
                            val onCommand = PipelineCoroutine(upstream, sink, firstArg, null, 5)
                            label = 4
                            if (CoreFns.collect(distinctCommands, onCommand, this) === suspended) {
                                return suspended
                            }
                            return unitResult
                        }
                        // Lazy start: wait for the first subscriber.
                        val subscriptions = (sink as AbstractSharedFlowBase).subscriptionCount()
                        // Suspends until the subscription count satisfies the predicate, then
                        // falls through to collect with label 3.
                        val hasSubscriber = SubscriberPredicate(2, null, 1)
                        label = 2
                        if (CoroutineFns.first(subscriptions, hasSubscriber, this) === suspended) {
                            return suspended
                        }
                    }
                    // Every collecting path ends here when resumed, so the body is done once
                    // collection completes.
                    1, 3, 4 -> {
                        ResultUtils.throwOnFailure(result)
                        return unitResult
                    }
                    2 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                label = 3
                // Reached after the lazy wait, either synchronously or on resume at label 2.
                if (upstream.collect(sink, this) !== suspended) {
                    return unitResult
                }
                return suspended
            }
            // Refreshes step-count data for the health screen: fetches with a timeout, reads the
            // exercise profile when data arrives, writes both into the state flow, and repeats
            // while new fetch requests came in during the previous pass.
            7 -> {
                val model = fourthArg as HealthViewModel
                val scope = firstArg as CoroutineScopeLike
                var stage = label
                when (stage) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // The pending flag is cleared before the first fetch so any request
                        // arriving during the fetch sets it again and causes one more pass.
                        model.stepFetchPending = false
                    }
                    1, 2 -> {}
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Fetch once, then again for every fetch request that arrived meanwhile.
                while (true) {
                    try {
                        val data: StepCounterData?
                        var outcome: Any? = result
                        if (stage == 2) {
                            data = thirdArg as StepCounterData
                            ResultUtils.throwOnFailure(result)
                        } else {
                            if (stage == 1) {
                                ResultUtils.throwOnFailure(result)
                            } else {
                                // withTimeoutOrNull returns null when the fetch takes longer than
                                // the timeout, and a null result skips the profile read and the
                                // state update.
                                val timeout = HealthStates.FETCH_TIMEOUT
                                val fetch = StepFetchBlock(model, null, 16)
                                // Scope and model are spilled before suspending; thirdArg is
                                // cleared because no step data exists yet.
                                firstArg = scope
                                secondArg = model
                                thirdArg = null
                                label = 1
                                outcome = Timeouts.withTimeoutOrNull(CoroutineFns.toMillis(timeout), fetch, this)
                                if (outcome === suspended) {
                                    return suspended
                                }
                            }
                            data = outcome as StepCounterData?
                            if (data != null) {
                                firstArg = scope
                                secondArg = model
                                // The fetched data is kept in thirdArg so the profile step can
                                // reuse it after resuming at label 2.
                                thirdArg = data
                                label = 2
                                outcome = model.readExerciseProfile(this)
                                if (outcome === suspended) {
                                    return suspended
                                }
                            }
                        }
                        if (data != null) {
                            val profile = outcome as ExerciseProfile?
                            val stateSink = model._state
                            // Compare-and-set retry: if another writer changed the state between
                            // reading and writing, the copy is rebuilt from the newer value and
                            // tried again.
                            while (true) {
                                val flowState = stateSink as MutableFlowState
                                val current = flowState.value
                                val copied = HealthState.copy(current as HealthState, data, 0, 0, 0, 0.0f, 0.0f, 126)
                                if (flowState.compareAndSet(
                                        current,
                                        if (profile != null) {
                                            // A known profile is merged with the step data;
                                            // without one only the data and the copied last value
                                            // are used.
                                            HealthStates.withProfile(copied, profile, data)
                                        } else {
                                            HealthStates.withoutProfile(copied, data, copied.lastValue)
                                        },
                                    )
                                ) {
                                    break
                                }
                            }
                        }
                    } catch (ignored: Throwable) {
                        // A failed fetch is dropped; a pending request still retries below.
                    }
                    // Example: two fetch requests during one pass leave the flag set once, so
                    // exactly one further pass runs and then the body returns Unit.
                    if (!model.stepFetchPending) {
                        return unitResult
                    }
                    model.stepFetchPending = false
                    // Resetting stage makes the next pass start a new fetch instead of reusing the
                    // resumed result.
                    stage = 0
                }
            }
            // Runs a per-frame loop with a shared scale that starts at 1.0; whenever the scale
            // reads 0.0 after a frame, the loop waits for the first value of a scope-driven flow
            // that meets a condition before scheduling the next frame.
            8 -> {
                val scale: FloatBox
                val scope: CoroutineScopeLike
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        scope = firstArg as CoroutineScopeLike
                        // The scale is boxed so frame callbacks can change it and the loop sees
                        // the change.
                        scale = FloatBox()
                        scale.element = 1.0f
                    }
                    1 -> {
                        scale = secondArg as FloatBox
                        scope = firstArg as CoroutineScopeLike
                        ResultUtils.throwOnFailure(result)
                        if (scale.element == 0.0f) {
                            val action = ScopeAction(29, scope)
                            val block = ScopedBlock(action, null)
                            val flow = FlowFromBlock(12, block)
                            val condition = ConditionBlock(2, null)
                            firstArg = scope
                            secondArg = scale
                            label = 2
                            if (CoroutineFns.first(flow, condition, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    2 -> {
                        scale = secondArg as FloatBox
                        scope = firstArg as CoroutineScopeLike
                        ResultUtils.throwOnFailure(result)
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (true) {
                    // Each frame gets a new tick object built from the captured holder and
                    // listener plus the current scale and scope.
                    val frame = FrameTick(thirdArg as MutableStateHolder, fourthArg as FrameListener, scale, scope)
                    firstArg = scope
                    secondArg = scale
                    label = 1
                    // A context carrying this policy key is handed to PolicyErrors.unsupported
                    // instead of running frames.
                    if (context.get(ContextKeys.POLICY_KEY) != null) {
                        PolicyErrors.unsupported()
                        break
                    }
                    // Suspends until the frame clock runs the tick; the loop then resumes at label
                    // 1 and checks the scale.
                    if (FrameClocks.frameClockOf(context).withFrame(frame, this) === suspended) {
                        return suspended
                    }
                    if (scale.element == 0.0f) {
                        val action = ScopeAction(29, scope)
                        val block = ScopedBlock(action, null)
                        val flow = FlowFromBlock(12, block)
                        val condition = ConditionBlock(2, null)
                        firstArg = scope
                        secondArg = scale
                        label = 2
                        if (CoroutineFns.first(flow, condition, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return null
            }
            // Runs the captured block inside coroutineScope while holding the owner's mutex, and
            // releases the mutex however the block ends.
            9 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // Throws at once if the scope was already cancelled, before the lock is
                        // requested.
                        RuntimeHelpers.ensureActive((firstArg as CoroutineScopeLike).scopeContext())
                        val mutex = (thirdArg as MutexOwner).mutex as MutexLike
                        val block = fourthArg as TwoArgFunction
                        firstArg = mutex
                        secondArg = block
                        label = 1
                        if (CoroutineFns.lock(mutex, this) === suspended) {
                            return suspended
                        }
                        // When the lock is granted without suspending, the body re-enters itself
                        // with label 1 to continue on the same path as a resumed lock.
                        return invokeSuspend(unitResult)
                    }
                    1 -> {
                        val block = secondArg as TwoArgFunction
                        val mutex = firstArg as MutexLike
                        ResultUtils.throwOnFailure(result)
                        try {
                            firstArg = mutex
                            // The block is no longer needed after it is started, so its slot is
                            // cleared while only the mutex is kept for release.
                            secondArg = null
                            label = 2
                            if (ScopeBuilders.coroutineScope(block, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            MutexFns.release(mutex)
                            throw e
                        }
                        MutexFns.release(mutex)
                        return unitResult
                    }
                    // Resumed after the block: a failure is rethrown only after the mutex has been
                    // released.
                    2 -> {
                        val mutex = firstArg as MutexLike
                        try {
                            ResultUtils.throwOnFailure(result)
                        } catch (e: Throwable) {
                            MutexFns.release(mutex)
                            throw e
                        }
                        MutexFns.release(mutex)
                        return unitResult
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Moves a transition toward the target: a different target runs the seek transition
            // under the mutator mutex when one exists, while the same target animates progress
            // back to 0.
            10 -> {
                val target = thirdArg as TargetValue
                val controller = secondArg as TransitionController
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val scope = firstArg as CoroutineScopeLike
                        val targetState = controller.targetState
                        val progress = controller.progress
                        if (!CoreFns.areEqual(targetState.value, target)) {
                            label = 1
                            val seek = controller.seekTransition
                            var outcome: Any? = unitResult
                            if (seek != null) {
                                outcome = MutexRunner.mutate(
                                    controller.mutatorMutex,
                                    SeekBlock(controller, target, seek, null, 0),
                                    this,
                                )
                            }
                            // Any non-suspended result, including the no-seek case, is mapped to
                            // Unit.
                            if (outcome !== suspended) {
                                outcome = unitResult
                            }
                            if (outcome !== suspended) {
                                return unitResult
                            }
                        } else {
                            // Nanoseconds to milliseconds: a total of 500,000,000 ns gives 500 ms.
                            val durationMillis =
                                ((fourthArg as TimedTransition).totalDurationNanos.value as Number).toLong() / 1000000L
                            val start = progress.currentFloat()
                            // The duration scales with the remaining progress: progress 0.4 of a
                            // 500 ms transition yields a 200 ms tween from 0.4 to 0.
                            val spec = CoroutineFns.tween((progress.currentFloat() * durationMillis).toInt(), 6, null)
                            val callback = ProgressCallback(scope, controller, target, 12)
                            label = 2
                            if (Animations.animate(start, 0.0f, spec, callback, this, 4) !== suspended) {
                                return unitResult
                            }
                        }
                        return suspended
                    }
                    1, 2 -> {
                        ResultUtils.throwOnFailure(result)
                        return unitResult
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Gets a text classifier under the holder's mutex, reusing the stored one unless it is
            // missing or destroyed, then runs the captured task with it under a 200 ms timeout and
            // returns the task's result or null on timeout.
            11 -> {
                val millis = DurationUnitLike.MILLISECONDS
                val mutex: MutexLike
                val classifier: TextClassifier?
                if (label == 3) {
                    ResultUtils.throwOnFailure(result)
                    return result
                }
                // Resumed after fetching a classifier; the mutex is still held, so a failure
                // unlocks it before rethrowing.
                if (label == 2) {
                    mutex = firstArg as MutexLike
                    try {
                        ResultUtils.throwOnFailure(result)
                        classifier = result as TextClassifier?
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                } else {
                    val holder: TextClassifierHolder
                    if (label == 1) {
                        holder = secondArg as TextClassifierHolder
                        mutex = firstArg as MutexLike
                        ResultUtils.throwOnFailure(result)
                    } else if (label == 0) {
                        ResultUtils.throwOnFailure(result)
                        holder = thirdArg as TextClassifierHolder
                        mutex = holder.mutex
                        firstArg = mutex
                        secondArg = holder
                        label = 1
                        // The mutex and holder are spilled first, so a resume at label 1 finds
                        // them in firstArg and secondArg.
                        if (mutex.lock(this) === suspended) {
                            return suspended
                        }
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        val current = holder.textClassifier
                        if (current != null && !current.isDestroyed) {
                            classifier = current
                        } else {
                            // A new classifier is fetched with a 300 ms limit; on timeout the
                            // classifier is null and the task still runs with null.
                            val timeout = DurationFns.toDuration(300L, millis)
                            val fetch = ClassifierFetch(holder, null, 5)
                            firstArg = mutex
                            secondArg = null
                            label = 2
                            val fetched = Timeouts.withTimeoutOrNull(CoroutineFns.toMillis(timeout), fetch, this)
                            if (fetched === suspended) {
                                return suspended
                            }
                            classifier = fetched as TextClassifier?
                        }
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                }
                // The mutex is released before the task runs, so the 200 ms task does not block
                // other classifier lookups.
                mutex.unlock(null)
                val timeout = DurationFns.toDuration(200L, millis)
                val task = ClassifierTask(classifier, fourthArg as TwoArgFunction, null, 9)
                firstArg = null
                secondArg = null
                label = 3
                val outcome = Timeouts.withTimeoutOrNull(CoroutineFns.toMillis(timeout), task, this)
                if (outcome !== suspended) {
                    return outcome
                }
                return suspended
            }
            // Opens the camera with the given id, waits for its state to match a predicate, and
            // returns the device and handle only when that state is an opened state; every other
            // outcome logs an error and returns a pair of nulls.
            12 -> {
                val cameraId = thirdArg as String
                val camera: CameraHandle
                val stateValue: Any?
                when (label) {
                    0, 1 -> {
                        val opened: Any?
                        if (label == 0) {
                            ResultUtils.throwOnFailure(result)
                            val opener = secondArg as CameraOpener
                            val config = fourthArg as CameraOpenConfig
                            label = 1
                            opened = opener.open(cameraId, config, OpenOptions(0), this)
                            if (opened === suspended) {
                                return suspended
                            }
                        } else {
                            ResultUtils.throwOnFailure(result)
                            opened = result
                        }
                        val handle = (opened as OpenResult).camera
                        // A missing handle means the open attempt failed, so the state wait is
                        // skipped.
                        if (handle == null) {
                            Log.e("CXCP", "Failed to open " + CameraIds.format(cameraId) + "!")
                            return CameraOpenPair(null, null)
                        }
                        camera = handle
                        val state = handle.state
                        val predicate = PredicateBlock(2, null, 6)
                        // The handle is kept across the state wait so it can be returned with the
                        // device.
                        firstArg = handle
                        label = 2
                        stateValue = CoroutineFns.first(state, predicate, this)
                        if (stateValue === suspended) {
                            return suspended
                        }
                    }
                    2 -> {
                        camera = firstArg as CameraHandle
                        ResultUtils.throwOnFailure(result)
                        stateValue = result
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val cameraState = stateValue as CameraStateValue
                // Any matched state other than an opened state, such as an error state, is
                // reported as a failure.
                if (cameraState is CameraOpened) {
                    Log.i("CXCP", CameraIds.format(cameraId) + " opened successfully.")
                    return CameraOpenPair(cameraState.device, camera)
                }
                Log.e("CXCP", "Failed to open " + CameraIds.format(cameraId) + "!")
                return CameraOpenPair(null, null)
            }
            // Runs the block for only the latest caller: a new active job replaces the previous
            // one in the shared reference, the previous job is cancelled and joined, then the
            // block runs with this job's value and the reference is cleared if it still holds this
            // job.
            13 -> {
                val reference = thirdArg as AtomicReference<Any?>
                val active: ActiveJob
                var outcome: Any? = null
                when (label) {
                    0, 1 -> {
                        if (label == 0) {
                            ResultUtils.throwOnFailure(result)
                            val scope = firstArg as CoroutineScopeLike
                            // The value is produced by applying the captured function to the
                            // scope, and is paired with the scope's job so a later run can cancel
                            // it.
                            active = ActiveJob(
                                RuntimeHelpers.jobOf(scope.scopeContext()),
                                (secondArg as OneArgFunction).invoke(scope),
                            )
                            // The new job is published before the previous one is cancelled, so a
                            // third caller arriving meanwhile cancels this one instead of the old
                            // one.
                            val previous = reference.getAndSet(active) as ActiveJob?
                            if (previous != null) {
                                // Cancel the previous run and wait for it before starting this one.
                                val job = previous.job
                                firstArg = active
                                label = 1
                                job.cancel(null)
                                val joined = job.join(this)
                                // Resumes at label 1 after the previous job has fully finished.
                                if ((if (joined === suspended) joined else unitResult) === suspended) {
                                    return suspended
                                }
                            }
                        } else {
                            active = firstArg as ActiveJob
                            ResultUtils.throwOnFailure(result)
                        }
                        try {
                            val block = fourthArg as TwoArgFunction
                            val value = active.value
                            firstArg = active
                            label = 2
                            outcome = block.invoke(value, this)
                            if (outcome === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // Clears the reference only while it still holds this job: the loop
                            // stops once the swap succeeds or once another run has replaced the
                            // value.
                            while (!reference.compareAndSet(active, null) && reference.get() === active) {
                            }
                            throw e
                        }
                    }
                    2 -> {
                        active = firstArg as ActiveJob
                        try {
                            ResultUtils.throwOnFailure(result)
                            outcome = result
                        } catch (e: Throwable) {
                            while (!reference.compareAndSet(active, null) && reference.get() === active) {
                            }
                            throw e
                        }
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Example: if a newer run swapped itself in while the block ran, get no longer
                // returns this job and the newer entry is left in place.
                while (!reference.compareAndSet(active, null) && reference.get() === active) {
                }
                return outcome
            }
            // Applies smart defaults to settings and then syncs each setting item one after
            // another; any failure in that sequence is shown to the user as a message instead of
            // being thrown.
            14 -> {
                val scope = thirdArg as CoroutineScopeLike?
                if (label != 0 && label != 1 && label != 2) {
                    CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (label == 0) {
                    ResultUtils.throwOnFailure(result)
                }
                var outcome: Any?
                try {
                    val iterator: Iterator<*>
                    if (label == 2) {
                        iterator = firstArg as Iterator<*>
                        ResultUtils.throwOnFailure(result)
                    } else {
                        val model: SettingsViewModel
                        val owner: SettingsViewModel
                        val defaults: Any?
                        if (label == 1) {
                            model = firstArg as SettingsViewModel
                            owner = secondArg as SettingsViewModel
                            ResultUtils.throwOnFailure(result)
                            defaults = result
                        } else {
                            model = fourthArg as SettingsViewModel
                            // The scope slot is cleared before the first suspension; it is not
                            // read again.
                            thirdArg = null
                            secondArg = model
                            firstArg = model
                            label = 1
                            defaults = model.getSmartDefaults(this)
                            if (defaults === suspended) {
                                return suspended
                            }
                            owner = model
                        }
                        // Defaults are applied first so the items iterated next come from the
                        // updated state.
                        model.updateSettingsAndMap(defaults as ArrayList<*>)
                        iterator = (owner.state.value as SettingsState).items.iterator()
                    }
                    while (true) {
                        if (!iterator.hasNext()) {
                            outcome = unitResult
                            break
                        }
                        val item = iterator.next() as SettingItem
                        thirdArg = null
                        secondArg = null
                        // Only the iterator must survive each sync; the other slots are cleared to
                        // drop references.
                        firstArg = iterator
                        label = 2
                        if (item.sync(this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // Wrapping the exception lets the same error check below handle both thrown
                    // failures and normal completion.
                    outcome = FailureResult(e)
                }
                val error = ResultHelpers.exceptionOrNull(outcome)
                if (error != null) {
                    val message = error.message
                    // A failure with no message is shown as the generic text "Error".
                    UserMessages.show(message ?: "Error")
                }
                return unitResult
            }
            // Tracks gesture input from the source and runs the gesture block with the captured
            // gesture and end callbacks, scoped to the source through runWith.
            15 -> {
                val source = thirdArg as InputSource
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val scope = firstArg as CoroutineScopeLike
                        val tracker = InputTracker(source)
                        val block = GestureBlock(scope, tracker, fourthArg as ThreeArgFunction, secondArg as OneArgFunction, null)
                        label = 1
                        // The block is built with the invoke scope so the handlers it starts
                        // belong to that scope.
                        if (ResourceUtils.runWith(source, block, this) === suspended) {
                            return suspended
                        }
                        return unitResult
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return unitResult
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Drains the processor's channel while the scope is active, handing each received
            // event to the processor, and clears the processor's running job when the loop ends
            // normally or with an exception.
            16 -> {
                val processor = fourthArg as EventProcessor
                if (label != 0 && label != 1 && label != 2) {
                    CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (label == 0) {
                    ResultUtils.throwOnFailure(result)
                }
                val scope = firstArg as CoroutineScopeLike
                try {
                    // Resumed after receive: owner and target were spilled before suspending, and
                    // the event arrives in result.
                    if (label == 1) {
                        val target = thirdArg as EventTarget
                        val owner = secondArg as EventProcessor
                        ResultUtils.throwOnFailure(result)
                        val event = result as ProcessorEvent
                        firstArg = scope
                        secondArg = null
                        thirdArg = null
                        label = 2
                        if (owner.handle(target, event, this) === suspended) {
                            return suspended
                        }
                    } else if (label == 2) {
                        ResultUtils.throwOnFailure(result)
                    }
                    // Checked before each receive; a cancellation during receive or handle reaches
                    // the catch as an exception instead.
                    while (RuntimeHelpers.isActive(scope.scopeContext())) {
                        val target = processor.target
                        val channel = processor.channel
                        firstArg = scope
                        secondArg = processor
                        // The target is read once per event and saved so the same target is used
                        // with that event after resuming.
                        thirdArg = target
                        label = 1
                        val received = channel.receive(this)
                        if (received === suspended) {
                            return suspended
                        }
                        val event = received as ProcessorEvent
                        firstArg = scope
                        secondArg = null
                        thirdArg = null
                        label = 2
                        if (processor.handle(target, event, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    processor.runningJob = null
                    throw e
                }
                processor.runningJob = null
                return unitResult
            }
            // Builds a call from target, headers and options, executes it, and returns Unit
            // whatever the execution produced.
            17 -> {
                val call: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val builder = firstArg as RequestBuilder
                        val target = secondArg as RequestTarget
                        val headers = thirdArg as Map<*, *>
                        val options = fourthArg as RequestOptions
                        label = 1
                        call = builder.build(target, headers, options, this)
                        if (call === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        call = result
                    }
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        return unitResult
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                label = 2
                // Reached both directly and on resume at label 1 with the built call in result.
                if ((call as PreparedCall).execute(this) !== suspended) {
                    return unitResult
                }
                return suspended
            }
            else -> {
                // Sets up the slot with the host config, runs the session block in the host's
                // dispatch context with the current frame clock, and removes the listener from the
                // registry when the session ends, on success or failure.
                val listener = fourthArg as RegistryListener
                val registry = thirdArg as Registry
                val host = secondArg as SessionHost
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val slot = (firstArg as ObjectBox).element as Slot?
                        if (slot != null) {
                            slot.value = ScopeBuilders.wrapValue(host.config)
                        }
                        try {
                            label = 1
                            val block = SessionBlock(host, null)
                            // The frame clock is taken from this coroutine's context before
                            // switching, so the block keeps using it in the host's dispatch
                            // context.
                            val clock = FrameClocks.frameClockOf(context)
                            var outcome: Any? = CoroutineSupport.runInContext(
                                host.dispatchContext,
                                ScopedBlock(host, block, clock, null, 5),
                                this,
                            )
                            if (outcome !== suspended) {
                                outcome = unitResult
                            }
                            if ((if (outcome !== suspended) unitResult else outcome) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // The listener is removed before rethrowing, so a failed session does
                            // not leave it registered.
                            registry.listeners().remove(listener)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            ResultUtils.throwOnFailure(result)
                        } catch (e: Throwable) {
                            registry.listeners().remove(listener)
                            throw e
                        }
                    }
                    else -> {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Normal completion also unregisters the listener.
                registry.listeners().remove(listener)
                return unitResult
            }
        }
    }
}
