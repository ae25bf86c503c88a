/*
 * Implements a single suspend lambda class that runs twenty-nine different coroutine bodies,
 * chosen by caseIndex. The bodies cover flow collection and forwarding, periodic step refreshes,
 * inactivity timeouts, drag and fling handling, preference writes, a settings reload, channel
 * draining, message dismissal, awaiting deferreds and clearing a view's composition context. A
 * caller invokes it with a value and a completion. invoke asks create for a fresh instance
 * carrying the same state and captured objects, then runs invokeSuspend on it with Unit.
 * invokeSuspend branches first on caseIndex, then on label, the resume point: label 0 starts a
 * body, higher labels continue after a suspension, and any other label ends in an illegal-state
 * error.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassifier
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.data.repository.GShockRepository
import org.galvotec.gshockGoogleSync.ui.health.HealthViewModel
import org.galvotec.gshockGoogleSync.ui.settings.SettingsViewModel
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel
import org.galvotec.gshockapi.model.ExerciseProfile
import org.galvotec.gshockapi.model.Settings
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Suspend lambda shared by several coroutines; caseIndex selects which body runs,
 * label holds the resume point of the state machine.
 */
class CoroutineStateMachine : ContinuationImpl2, TwoArgFunction {
    /**
     * Used by bodies that take two fixed inputs. create passes both state and captured on
     * unchanged, so the new instance sees exactly what this one held.
     */
    constructor(state: Any?, captured: Any?, completion: CoroutineContinuation?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.state = state
        this.captured = captured
    }

    /**
     * Used by bodies whose state comes from the invoke argument. state starts as null here, and
     * create assigns it from its value parameter right after construction.
     */
    constructor(captured: Any?, completion: CoroutineContinuation?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.captured = captured
    }

    /**
     * Builds a new instance for the same caseIndex, casting each stored input to the type its body
     * expects, so a wrong type fails here with ClassCastException. For cases 2, 3, 6, 8, 11, 12,
     * 14 and 24 the invoke argument becomes the new state; the other cases ignore it. Case 13
     * passes captured on uncast, and case 17 leaves state null. Any caseIndex above 27 maps to 28.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        return when (caseIndex) {
            0 -> CoroutineStateMachine(state as FlowSource?, captured as ItemSink?, completion, 0)
            1 -> CoroutineStateMachine(state as HealthViewModel?, captured as OneArgFunction?, completion, 1)
            2 -> CoroutineStateMachine(captured as HealthViewModel?, completion, 2).also { it.state = value }
            3 -> CoroutineStateMachine(captured as InactivityTimer?, completion, 3).also { it.state = value }
            4 -> CoroutineStateMachine(state as SourceFlow?, captured as TargetCollector?, completion, 4)
            5 -> CoroutineStateMachine(state as SharedStream?, captured as StreamListener?, completion, 5)
            6 -> CoroutineStateMachine(captured as GestureTracker?, completion, 6).also { it.state = value }
            7 -> CoroutineStateMachine(state as ScrollStateHolder?, captured as TwoArgFunction?, completion, 7)
            8 -> CoroutineStateMachine(captured as EventChannel?, completion, 8).also { it.state = value }
            9 -> CoroutineStateMachine(state as TextClassifier?, captured as TwoArgFunction?, completion, 9)
            10 -> CoroutineStateMachine(state as Context?, captured as PreferenceEntry?, completion, 10)
            11 -> CoroutineStateMachine(captured as TwoArgFunction?, completion, 11).also { it.state = value }
            12 -> CoroutineStateMachine(captured as ActionHandler?, completion, 12).also { it.state = value }
            13 -> CoroutineStateMachine(state as ProcessingQueue?, captured, completion, 13)
            14 -> CoroutineStateMachine(captured as ObserverNode?, completion, 14).also { it.state = value }
            15 -> CoroutineStateMachine(state as FlingRequest?, captured as ScrollNode?, completion, 15)
            16 -> CoroutineStateMachine(state as Settings?, captured as SettingsViewModel?, completion, 16)
            17 -> CoroutineStateMachine(captured as ChannelWorker?, completion, 17)
            18 -> CoroutineStateMachine(state as PendingMessage?, captured as AccessibilityHelper?, completion, 18)
            19 -> CoroutineStateMachine(state as FlowStream?, captured as Receiver?, completion, 19)
            20 -> CoroutineStateMachine(state as AnimationHost?, captured as AnimationSpecRef?, completion, 20)
            21 -> CoroutineStateMachine(state as List<*>?, captured as StillCaptureControl?, completion, 21)
            22 -> CoroutineStateMachine(state as JobHandle?, captured as PendingTask?, completion, 22)
            23 -> CoroutineStateMachine(state as TimeViewModel?, captured as TimeSetting?, completion, 23)
            24 -> CoroutineStateMachine(captured as ValueCollector?, completion, 24).also { it.state = value }
            25 -> CoroutineStateMachine(state as OneArgFunction?, captured as SingleItemTarget?, completion, 25)
            26 -> CoroutineStateMachine(state as ItemsLoader?, captured as ArrayList<*>?, completion, 26)
            27 -> CoroutineStateMachine(state as StateStream?, captured as ValueObserver?, completion, 27)
            else -> CoroutineStateMachine(state as CompositionRunner?, captured as View?, completion, 28)
        }
    }

    /**
     * Each call goes through create, so every run starts from label 0 in its own instance and this
     * object's label and state are left as they were. The completion is cast to the continuation
     * type before it is handed on.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (caseIndex) {
            // These bodies never complete normally, so the caller always sees a suspension.
            4, 5 -> {
                (create(value, completion as CoroutineContinuation?) as CoroutineStateMachine).invokeSuspend(unit)
                SuspendSignal.COROUTINE_SUSPENDED
            }
            else -> (create(value, completion as CoroutineContinuation?) as CoroutineStateMachine).invokeSuspend(unit)
        }
    }

    /**
     * Runs one step of the body chosen by caseIndex. The bodies rethrow any failure carried in
     * result and set label before each suspending call, so a later resume lands in the matching
     * branch. When a call suspends they return COROUTINE_SUSPENDED. On resume, the awaited value
     * arrives here as result.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        val unit: Any? = UnitValue.INSTANCE
        val suspended: Any? = SuspendSignal.COROUTINE_SUSPENDED
        return when (caseIndex) {
            0 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    // A fresh list is made for each run and handed to the collector together with
                    // the captured sink; this body does not read it afterwards.
                    val items = ArrayList<Any?>()
                    val flow = (state as FlowSource).flow()
                    val collector = CollectorLambda(5, items, captured as ItemSink?)
                    label = 1
                    // If collection finishes without suspending, the body yields Unit at once;
                    // otherwise label 1 handles the resume and also yields Unit.
                    if (flow.collect(collector, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            1 -> {
                val model = state as HealthViewModel
                val profileResult: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        label = 1
                        profileResult = model.readExerciseProfile(this)
                        if (profileResult === suspended) return suspended
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        profileResult = result
                    }
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null profile, whether read directly or received on resume, ends the body with
                // Unit and nothing is saved.
                val profile = profileResult as ExerciseProfile? ?: return unit
                // The captured function maps the stored profile to the one to save. Its result
                // must be an ExerciseProfile or this cast fails.
                val updated = (captured as OneArgFunction).invoke(profile) as ExerciseProfile
                // The save's own result is not used, so the label 2 branch only checks for failure
                // and returns Unit.
                label = 2
                if (model.saveExerciseProfile(updated, this) === suspended) suspended else unit
            }
            2 -> {
                val model = captured as HealthViewModel
                val scope = state as Scope
                // Label 0 falls straight into the loop. Label 1 means a delay has just ended, so
                // that tick's refresh runs before the loop condition is checked again.
                when (label) {
                    0 -> ResultUtils.throwOnFailure(result)
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        if (model.watchFeatureManager.isFeatureSupported("time.step_counter")) {
                            model.requestStepRefresh()
                        }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Loops until the scope is no longer active. Each pass waits
                // StepRefreshConfig.interval, then requests a step refresh only if the watch
                // reports support for the step counter feature. state is rewritten with the scope
                // so it is still there after the suspension.
                while (ScopeUtils.isActive(scope)) {
                    val interval = StepRefreshConfig.interval
                    state = scope
                    label = 1
                    // When the delay completes without suspending, the refresh for that tick runs
                    // in the same pass rather than through label 1.
                    if (CoroutineHelpers.delayFor(interval, this) === suspended) return suspended
                    if (model.watchFeatureManager.isFeatureSupported("time.step_counter")) {
                        model.requestStepRefresh()
                    }
                }
                unit
            }
            3 -> {
                val timer = captured as InactivityTimer
                val event = state as ActivityEvent
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // The wait lasts as long as the timer's duration, converted to
                        // milliseconds. The event is kept in state so the code after the delay can
                        // read its timestamp on either path.
                        val waitMillis = DurationUtils.toMillis(timer.duration)
                        state = event
                        label = 1
                        if (CoroutineHelpers.delay(waitMillis, this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // For example, with a 5000 ms duration and an event stamped 5000 ms or more before
                // now, the listener fires; if less time has passed since that stamp, the body ends
                // without calling it.
                val time = event.time
                // Fire only if nothing newer arrived while waiting.
                if (System.currentTimeMillis() - time >= DurationUtils.toMillis(timer.duration)) {
                    timer.listener.onTimeout()
                }
                unit
            }
            4 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    val source = state as SourceFlow?
                    val target = captured as TargetCollector?
                    label = 1
                    // The return value of FlowBridge.forward is ignored and the body reports
                    // suspension. Resuming at label 1 reaches Errors.unreachable, so this body has
                    // no normal completion path.
                    FlowBridge.forward(source, target, this)
                    suspended
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    Errors.unreachable()
                    null
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            5 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val flow: FlowStream = state as SharedStream
                        // The captured listener is wrapped in an adapter collector. Any return
                        // from collect, whether direct or through label 1, falls through to
                        // Errors.unreachable, so this body has no normal completion path either.
                        val collector = CollectorAdapter(6, captured as StreamListener?)
                        label = 1
                        if (flow.collect(collector, this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                Errors.unreachable()
                null
            }
            6 -> {
                val tracker = captured as GestureTracker
                // label is copied first so the writes to label inside the loop do not change which
                // resume case this pass is handling.
                val resumedAt = label
                if (resumedAt != 0 && resumedAt != 1 && resumedAt != 2) {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (resumedAt == 0) ResultUtils.throwOnFailure(result)
                val scope = state as Scope
                try {
                    if (resumedAt != 0) ResultUtils.throwOnFailure(result)
                    var received = result
                    // After resuming at label 1 the received event is already in result.
                    var needsEvent = resumedAt != 1
                    while (true) {
                        if (needsEvent) {
                            // The loop ends normally only when the scope's context is no longer
                            // active. That path goes on to clear activeJob and return Unit.
                            if (!RuntimeChecks.isActive(scope.context())) break
                            val events = tracker.events
                            state = scope
                            label = 1
                            received = events.receive(this)
                            if (received === suspended) return suspended
                        }
                        needsEvent = true
                        val delta = received as PointerDelta
                        // Both thresholds are converted to pixels with the tracker's density
                        // before each dispatch, so a density change takes effect on the next
                        // event.
                        val sixDpPx = tracker.density.toPx(6.0f)
                        val oneDpPx = tracker.density.toPx(1.0f)
                        val scroller = tracker.scroller
                        state = scope
                        label = 2
                        // On resume at label 2 the dispatch has finished and needsEvent is true,
                        // so the next pass receives a fresh event before dispatching again.
                        if (tracker.dispatchDrag(scroller, delta, sixDpPx, oneDpPx, this) === suspended) return suspended
                    }
                } catch (e: Throwable) {
                    tracker.activeJob = null
                    throw e
                }
                tracker.activeJob = null
                unit
            }
            7 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    val scroller = (state as ScrollStateHolder).scroller
                    val block = captured as TwoArgFunction?
                    label = 1
                    // The scroll runs at UserInput priority with the captured block as its body.
                    // The scroller's result is discarded and Unit is returned.
                    if (scroller.scroll(MutationPriority.UserInput, block, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            8 -> {
                val job: JobHandle
                var received: Any? = null
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // A background job is started in the given scope before waiting. It is
                        // stored in state so the label 1 branch can cancel it after the resume.
                        job = CommonUtils.launchDefault(state as Scope?, null, null, BackgroundBlock(2, null), 3)
                        try {
                            val channel = captured as EventChannel
                            state = job
                            label = 1
                            received = channel.receive(this)
                            if (received === suspended) return suspended
                        } catch (e: Throwable) {
                            // The job is also cancelled when the receive fails, so the helper job
                            // does not outlive this body.
                            job.cancel(null)
                            throw e
                        }
                    }
                    1 -> {
                        job = state as JobHandle
                        try {
                            ResultUtils.throwOnFailure(result)
                            received = result
                        } catch (e: Throwable) {
                            job.cancel(null)
                            throw e
                        }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The received value is the body's result, and it is returned only after the
                // helper job has been cancelled.
                job.cancel(null)
                received
            }
            9 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    // With no classifier, the body returns null without calling the block.
                    // Otherwise it returns whatever the block produces, either directly or through
                    // label 1, which passes result back unchanged.
                    val classifier = state as TextClassifier?
                    if (classifier != null) {
                        val block = captured as TwoArgFunction
                        label = 1
                        val out = block.invoke(classifier, this)
                        if (out === suspended) suspended else out
                    } else {
                        null
                    }
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    result
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            10 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    // Removes the preference stored under the entry's key for the given context.
                    // The outcome of remove is replaced by Unit.
                    val preferences = LocalPreferences.INSTANCE
                    val context = state as Context?
                    val key = (captured as PreferenceEntry).key
                    label = 1
                    if (preferences.remove(context, key, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            11 -> {
                val snapshot = state as StateSnapshot?
                val produced: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val block = captured as TwoArgFunction
                        // state is cleared before the call so this object does not hold the
                        // snapshot while suspended. The local copy taken above is the one passed
                        // to the block.
                        state = null
                        label = 1
                        produced = block.invoke(snapshot, this)
                        if (produced === suspended) return suspended
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        produced = result
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The block's result must be a StateSnapshot. Its status finished flag is set to
                // true, and the snapshot itself becomes the body's result.
                val updated = produced as StateSnapshot
                (updated.status.finished as AtomicBoolean).set(true)
                updated
            }
            12 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    val action = state as Action?
                    val handler = captured as ActionHandler
                    label = 1
                    // Dispatches on the action's subtype in a fixed order: primary, bound,
                    // deferred, then compound. Any other type, including null, ends in
                    // BranchErrors.noMatch. Since label is already 1, a handler that suspends
                    // resumes into the branch that simply returns Unit.
                    var out: Any?
                    if (action is PrimaryAction) {
                        out = handler.handlePrimary(action, this)
                        if (out !== suspended) out = unit
                    } else if (action is BoundAction) {
                        out = handler.handleBound(action, this)
                        if (out !== suspended) out = unit
                    } else if (action is DeferredAction) {
                        out = handler.handleDeferred(action, this)
                        if (out !== suspended) out = unit
                    } else {
                        if (action !is CompoundAction) {
                            BranchErrors.noMatch()
                            return null
                        }
                        out = handler.handleCompound(action, this)
                        if (out !== suspended) out = unit
                    }
                    if (out === suspended) suspended else unit
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            13 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    // Logs each item under the CXCP tag before handing it to the queue's
                    // processor.
                    Log.d("CXCP", "PruningProcessingQueue: Processing " + captured)
                    // The processor must itself be a CoroutineStateMachine. Invoking it with the
                    // captured item and this as completion runs a fresh copy of the processor's
                    // own body.
                    val processor = (state as ProcessingQueue).processor as CoroutineStateMachine
                    label = 1
                    if (processor.invoke(captured, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            14 -> {
                val node = captured as ObserverNode
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val scope = state as Scope?
                        val flow = node.stateSource.flow()
                        // The collector gets both the node and the scope, which was supplied as
                        // the invoke argument. The body ends with Unit once collection returns.
                        val collector = CollectorLambda(7, node, scope)
                        label = 1
                        if (flow.collect(collector, this) === suspended) suspended else unit
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        unit
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            15 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    var sign = 1.0f
                    val request = state as FlingRequest
                    // Reversal flips both components, because each is multiplied by the same sign.
                    if (request.reverseDirection) {
                        sign = -1.0f
                    }
                    val scroller = (captured as ScrollNode).scroller
                    // The velocity packs two floats into one long: x in the high bits, y in the low bits.
                    val packed = request.velocity
                    val x = Float.fromBits((packed shr 32).toInt()) * sign
                    val y = Float.fromBits((packed and 0xffffffffL).toInt()) * sign
                    // Repacks the scaled pair in the same layout. For example, x 3.0 and y -2.0
                    // with reversal become -3.0 in the high 32 bits and 2.0 in the low 32 bits.
                    val combined = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                    label = 1
                    // The false flag is passed straight through. The scroller's result is replaced
                    // by Unit.
                    if (scroller.applyVelocity(combined, false, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            16 -> {
                val model = captured as SettingsViewModel
                val settings: Settings?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // A Settings passed in as state is used as is. Only when state is null
                        // does the body ask the repository, and label 1 then receives the fetched
                        // value.
                        val current = state as Settings?
                        if (current == null) {
                            val repository: GShockRepository = model.api
                            label = 1
                            val fetched = repository.getSettings(this)
                            if (fetched === suspended) return suspended
                            settings = fetched as Settings?
                        } else {
                            settings = current
                        }
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        settings = result as Settings?
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The settings are round-tripped through Gson: converted to a JSON tree, written
                // out as a string, then parsed back by the model's fromJson before the update. A
                // null settings value becomes JSON null, whose asJsonObject throws.
                val asJsonObject: JsonObject = Gson().toJsonTree(settings).asJsonObject
                val s = Gson().toJson(asJsonObject)
                model.updateSettingsAndMap(model.fromJson(s))
                unit
            }
            17 -> {
                val worker = captured as ChannelWorker
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // The body may start only while the shared count is positive; a count of
                        // zero or below fails the check.
                        if (((worker.counter as SharedCounter).count as AtomicInteger).get() <= 0) {
                            Errors.illegalState("Check failed.")
                            return null
                        }
                    }
                    1 -> {
                        // Label 1 resumes after a receive. The block was saved in state before
                        // suspending, and the received item now arrives as result.
                        val block: TwoArgFunction = state as SuspendBlock
                        ResultUtils.throwOnFailure(result)
                        state = null
                        label = 2
                        if (block.invoke(result, this) === suspended) return suspended
                        // Each handled item decrements the shared counter. The body that brings it
                        // to zero returns Unit, and while it stays above zero the loop below keeps
                        // receiving.
                        if (((worker.counter as SharedCounter).count as AtomicInteger).decrementAndGet() == 0) {
                            return unit
                        }
                    }
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        if (((worker.counter as SharedCounter).count as AtomicInteger).decrementAndGet() == 0) {
                            return unit
                        }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Take items from the channel until the shared counter runs out.
                while (true) {
                    // ensureActive throws if the worker's scope has been cancelled, so
                    // cancellation is noticed between items.
                    RuntimeChecks.ensureActive((worker.scope as ContextOwner).context())
                    val block: TwoArgFunction = worker.block as SuspendBlock
                    val channel = worker.channel as EventChannel
                    // The block is kept in state across the receive so the label 1 branch can call
                    // it after resuming.
                    state = block
                    label = 1
                    val received = channel.receive(this)
                    // Breaking out leads to returning COROUTINE_SUSPENDED. The next resume
                    // re-enters through the label just set.
                    if (received === suspended) {
                        break
                    }
                    state = null
                    label = 2
                    if (block.invoke(received, this) === suspended) {
                        break
                    }
                    // For example, with a count of 2 and two items, the first decrement leaves 1
                    // and the loop continues; the second reaches 0 and the body returns Unit.
                    if (((worker.counter as SharedCounter).count as AtomicInteger).decrementAndGet() == 0) {
                        return unit
                    }
                }
                suspended
            }
            18 -> {
                val entry = state as PendingMessage?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // With no pending message, the body ends at once with Unit.
                        if (entry == null) {
                            return unit
                        }
                        val duration = entry.visuals.duration
                        val accessibility = captured as AccessibilityHelper?
                        var timeout = Long.MAX_VALUE
                        // Ordinal 0 waits 4000 ms and ordinal 1 waits 10000 ms. Ordinal 2 uses
                        // Long.MAX_VALUE, so the delay never ends by itself in practice. Any other
                        // ordinal ends in BranchErrors.noMatch.
                        val requested = when (duration.ordinal) {
                            0 -> 4000L
                            1 -> 10000L
                            2 -> Long.MAX_VALUE
                            else -> {
                                BranchErrors.noMatch()
                                return null
                            }
                        }
                        if (accessibility != null) {
                            val manager: AccessibilityManager = (accessibility as PlatformAccessibility).manager
                            // Only finite requests that fit in an Int, on API 29 or later, go
                            // through the accessibility manager. For example, a request of 4000
                            // that the manager raises to 8000 waits 8000 ms. If the manager
                            // answers Int.MAX_VALUE, the wait stays at Long.MAX_VALUE. Without a
                            // helper, or on older platforms, the requested time is used.
                            if (requested < 2147483647L && Build.VERSION.SDK_INT >= 29) {
                                // Flags 3: the message shows icons and text.
                                val recommended = AccessibilityCompat.recommendedTimeout(manager, requested.toInt(), 3)
                                if (recommended != Int.MAX_VALUE) {
                                    timeout = recommended.toLong()
                                }
                            } else {
                                timeout = requested
                            }
                        } else {
                            timeout = requested
                        }
                        label = 1
                        if (CoroutineHelpers.delay(timeout, this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // entry is non-null here because label 0 returns early on null, and state is not
                // changed across the delay.
                val continuation = entry!!.continuation
                // The message is dismissed only while its continuation is still incomplete, so a
                // message that has already been answered is left alone.
                if (continuation.currentState() is IncompleteState) {
                    continuation.resumeWith(MessageResult.Dismissed)
                }
                unit
            }
            19 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    val flow = state as FlowStream
                    // The captured receiver is wrapped in a forwarding collector. The body ends
                    // with Unit once collection returns.
                    val collector = ForwardingCollector(captured as Receiver?, 1)
                    label = 1
                    if (flow.collect(collector, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            20 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    // Animates the host's value to 0 using the captured spec. The animation's
                    // result is discarded.
                    val animatable = (state as AnimationHost).animatable as AnimatedValue?
                    val target: Float = 0.0f
                    val spec = captured as AnimationSpecRef?
                    label = 1
                    if (AnimatedValue.animateTo(animatable, target, spec, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            21 -> {
                val control = captured as StillCaptureControl?
                val awaited: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // Logs at debug level, 3, under CXCP before and after awaiting, but only
                        // when that level is loggable for the tag.
                        if (RuntimeChecks.isLoggable(3, "CXCP")) {
                            Log.d("CXCP", "StillCaptureRequestControl: Waiting for deferred list from " + control)
                        }
                        val deferreds = state as List<*>?
                        label = 1
                        awaited = DeferredUtils.awaitAll(deferreds, this)
                        if (awaited === suspended) return suspended
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        awaited = result
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                awaited as List<*>?
                if (RuntimeChecks.isLoggable(3, "CXCP")) {
                    Log.d("CXCP", "StillCaptureRequestControl: Waiting for deferred list from " + control + " done")
                }
                // The awaited list, holding the results of all the deferreds, is returned as this
                // body's value.
                awaited
            }
            22 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val job = state as JobHandle
                        label = 1
                        // Waits for the job to finish, then calls finish on the captured task.
                        // Label 2 only checks for failure after finish has suspended.
                        if (job.join(this) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val task = captured as PendingTask
                label = 2
                if (task.finish(this) !== suspended) unit else suspended
            }
            23 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    val preferences = LocalPreferences.INSTANCE
                    val context = (state as TimeViewModel).appContext
                    // The captured object must be a VoiceVerboseSetting for this cast to succeed.
                    // Its flag is stored in string form under voiceVerbose, for example the string
                    // true.
                    val verbose = (captured as VoiceVerboseSetting).enabled
                    label = 1
                    if (preferences.put(context, "voiceVerbose", verbose.toString(), this) === suspended) suspended else unit
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            24 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    val value = state
                    val collector = captured as ValueCollector
                    label = 1
                    // Emits the invoke argument, kept in state, to the captured collector exactly
                    // once.
                    if (collector.emit(value, this) === suspended) suspended else unit
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            25 -> {
                val loaded: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val loader = state as OneArgFunction
                        label = 1
                        loaded = loader.invoke(this)
                        if (loaded === suspended) return suspended
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        loaded = result
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The loaded value is bound to the single captured target. A loader result of any
                // other type fails the cast.
                CoroutineHelpers.bind(loaded as LoadedItem?, captured as SingleItemTarget?)
                unit
            }
            26 -> {
                val loaded: Any?
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val loader = state as ItemsLoader
                        label = 1
                        loaded = loader.invoke(this)
                        if (loaded === suspended) return suspended
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        loaded = result
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val items = loaded as Iterable<*>
                val targets = captured as ArrayList<*>
                var index = 0
                // Pair each loaded item with the target at the same position.
                for (item in items) {
                    val next = index + 1
                    // index goes negative only if counting overflows past Int.MAX_VALUE. In that
                    // case indexOverflow is called before anything is bound.
                    if (index < 0) {
                        CommonUtils.indexOverflow()
                        throw NullPointerException()
                    }
                    // targets needs at least as many entries as there are items: item 0 binds to
                    // targets[0], item 1 to targets[1], and so on. Items beyond the list's size
                    // fail on indexing.
                    CoroutineHelpers.bind(item as LoadedItem?, targets[index] as ItemTarget?)
                    index = next
                }
                unit
            }
            27 -> when (label) {
                0 -> {
                    ResultUtils.throwOnFailure(result)
                    val stream = state as StateStream
                    val collector = CollectorAdapter(7, captured as ValueObserver?)
                    label = 1
                    // The return of collect is not checked. The body reports suspension at once,
                    // and label 1 returns Unit when it is resumed.
                    stream.collect(collector, this)
                    suspended
                }
                1 -> {
                    ResultUtils.throwOnFailure(result)
                    unit
                }
                else -> {
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            else -> {
                val runner = state as CompositionRunner
                val view = captured as View
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        try {
                            label = 1
                            // Runs a recompose block in the runner's context. A failure while
                            // starting it, or on resume, clears the view's composition context tag
                            // before rethrowing.
                            val out = CoroutineHelpers.withContext(runner.context, RecomposeBlock(2, null, 5), this)
                            if ((if (out !== suspended) unit else out) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // The identity check means a context that some other runner has since
                            // set on the view is left in place.
                            if (ViewCompositionTags.compositionContext(view) === runner) {
                                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                            }
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            ResultUtils.throwOnFailure(result)
                        } catch (e: Throwable) {
                            if (ViewCompositionTags.compositionContext(view) === runner) {
                                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                            }
                            throw e
                        }
                    }
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Drop the view's composition context once this runner is done with it.
                if (ViewCompositionTags.compositionContext(view) === runner) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                unit
            }
        }
    }

    /**
     * Chooses which body create and invokeSuspend run. It is fixed at construction and copied into
     * every instance create makes.
     */
    val caseIndex: Int

    /**
     * Holds the body's main input. Several bodies also reuse it to keep a scope, job, block or
     * event across a suspension, and some clear it before a call.
     */
    var state: Any? = null

    /**
     * Second input, fixed at construction and passed on unchanged by create. Each body casts it to
     * its own expected type.
     */
    val captured: Any?

    var label = 0
}
