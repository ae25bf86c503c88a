/*
 * Packs six suspending blocks into one class, chosen by kind. They forward a settings value into a
 * nested SettingsKey step, await a value and then run a block, run a task action between start and
 * finish hooks, call watchTimeUpdater.update and show messages, sync a value under a lock, and
 * format a temperature for a listener. invoke clones the block through create and runs the clone.
 * invokeSuspend then branches on kind and, inside most kinds, on label as the resume state. arg0,
 * arg1 and arg2 are untyped slots whose meaning depends on kind, and arg0 and arg1 also carry
 * locals across suspensions.
 */
package unnamed

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.telephony.TelephonyManager

import java.util.Locale

import org.galvotec.gshockGoogleSync.R
import org.galvotec.gshockGoogleSync.ui.time.TimeViewModel

class TimeSyncSuspendLambda : ContinuationImpl2, ComposeLambda2 {
    val kind: Int
    /**
     * Resume state for kinds 0 to 4; for kind 5 it holds the temperature instead.
     */
    var label: Int = 0
    /**
     * Holds, by kind: the settings key, the launch scope for kinds 1 and 5, the model for kind 3
     * after its first step, the lock for kind 4, or a pending failure for kind 2.
     */
    var arg0: Any? = null
    var arg1: Any? = null
    /**
     * Fixed payload set by every constructor: the settings entry, block, action, model, sync
     * source or listener.
     */
    val arg2: Any?

    constructor(key: SettingsKey, value: SettingsValue, entry: SettingsEntry, continuation: SuspendCompletion?) : super(2, continuation) {
        this.kind = 0
        this.arg0 = key
        this.arg1 = value
        this.arg2 = entry
    }

    /**
     * Kind 5 keeps the temperature in label, because that kind never uses label as a resume state.
     */
    constructor(context: Context, temperature: Int, listener: TemperatureListener, continuation: SuspendCompletion?) : super(2, continuation) {
        this.kind = 5
        this.arg1 = context
        this.label = temperature
        this.arg2 = listener
    }

    /**
     * Generic constructors used for kinds 1 to 4; the caller supplies the kind.
     */
    constructor(value: Any?, continuation: SuspendCompletion?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.arg2 = value
    }

    constructor(first: Any?, second: Any?, continuation: SuspendCompletion?, kind: Int) : super(2, continuation) {
        this.kind = kind
        this.arg1 = first
        this.arg2 = second
    }

    /**
     * Copies the payload into a fresh instance bound to the new completion; kinds 1 and 5 keep the
     * scope value in arg0, and kind 3 keeps it in arg1. Any kind other than 0 to 4 is rebuilt as
     * kind 5.
     */
    override fun create(value: Any?, continuation: SuspendCompletion): SuspendCompletion {
        val o1: Any? = this.arg2
        return when (this.kind) {
            0 -> TimeSyncSuspendLambda(this.arg0 as SettingsKey, this.arg1 as SettingsValue, o1 as SettingsEntry, continuation)
            1 -> {
                val lambda = TimeSyncSuspendLambda(this.arg1 as Awaitable, o1 as ComposeLambda2, continuation, 1)
                lambda.arg0 = value
                lambda
            }
            2 -> TimeSyncSuspendLambda(this.arg1 as HookedTask, o1 as TaskAction, continuation, 2)
            3 -> {
                val lambda = TimeSyncSuspendLambda(o1 as TimeViewModel, continuation, 3)
                lambda.arg1 = value
                lambda
            }
            4 -> TimeSyncSuspendLambda(o1 as SyncSource, continuation, 4)
            else -> {
                val lambda = TimeSyncSuspendLambda(this.arg1 as Context, this.label, o1 as TemperatureListener, continuation)
                lambda.arg0 = value
                lambda
            }
        }
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        val unit: Any = UnitObject.INSTANCE
        val scope = value as LaunchScope
        val completion = continuation as SuspendCompletion
        return when (this.kind) {
            // Kinds 0 to 4 return the clone's result, so a suspension marker propagates; every
            // other kind always reports Unit.
            0, 1, 2, 3, 4 -> (create(scope, completion) as TimeSyncSuspendLambda).invokeSuspend(unit)
            else -> {
                (create(scope, completion) as TimeSyncSuspendLambda).invokeSuspend(unit)
                unit
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended: Any = SuspendMarker.COROUTINE_SUSPENDED
        val unit: Any = UnitObject.INSTANCE
        val o2 = this.arg2
        when (this.kind) {
            // Builds a SettingsKey step that shares the original key's owner, source and handler,
            // uses this lambda as its continuation, and carries the value and the entry's
            // longValue. label 1 is set first so that the step's completion resumes into the
            // rethrow branch.
            0 -> {
                when (this.label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val key = this.arg0 as SettingsKey
                        val value = this.arg1 as SettingsValue
                        val c = (o2 as SettingsEntry).longValue
                        this.label = 1

                        val nested = SettingsKey(key.owner, key.source, key.handler, this)
                        nested.settingsValue = value
                        nested.longValue = c

                        if (nested.invokeSuspend(unit) == suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            1 -> {
                val scope: LaunchScope
                when (this.label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        scope = this.arg0 as LaunchScope
                        val awaitable = this.arg1 as Awaitable
                        // The scope is put back into arg0 so the label 1 branch can read it after
                        // the await resumes.
                        this.arg0 = scope
                        this.label = 1
                        if (awaitable.await(this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        scope = this.arg0 as LaunchScope
                        ResultUtils.throwOnFailure(result)
                    }
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val block = o2 as ComposeLambda2
                // arg0 is cleared before the block runs, so the finished frame no longer holds the
                // scope.
                this.arg0 = null
                this.label = 2
                if (block.invoke(scope, this) == suspended) {
                    return suspended
                }
                return unit
            }
            // Runs onStart, then the action, then onFinish, keeping the first failure. Labels 1
            // and 2 resume after onStart and after the action, 3 after a normal onFinish, and 4
            // after onFinish on the failure path.
            2 -> {
                val task = this.arg1 as HookedTask
                var failure: Throwable? = null
                var finished = false
                when (this.label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        try {
                            val onStart = task.onStart
                            if (onStart != null) {
                                this.label = 1
                                if (onStart.invoke(this) == suspended) {
                                    return suspended
                                }
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        try {
                            ResultUtils.throwOnFailure(result)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    2 -> {
                        try {
                            ResultUtils.throwOnFailure(result)
                            // Marks the action as done so it is not run a second time below.
                            finished = true
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    3 -> {
                        ResultUtils.throwOnFailure(result)
                        return unit
                    }
                    4 -> {
                        val pending = this.arg0 as Throwable
                        ResultUtils.throwOnFailure(result)
                        throw pending
                    }
                    else -> {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A failure from onStart skips the action but still reaches onFinish; a null
                // onStart falls straight through to the action.
                if (failure == null && !finished) {
                    try {
                        val action = o2 as TaskAction
                        this.label = 2
                        if (action.run(task, this) == suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // The finish callback runs whether the action failed or not
                if (failure != null) {
                    val onFinish = task.onFinish
                    if (onFinish != null) {
                        // The failure is stored in arg0 so label 4 can rethrow it after onFinish
                        // resumes; an exception thrown by onFinish itself escapes instead.
                        this.arg0 = failure
                        this.label = 4
                        if (onFinish.invoke(this) == suspended) {
                            return suspended
                        }
                    }
                    // Reached when onFinish is null or has completed without suspending.
                    throw failure
                }
                val onFinish = task.onFinish
                if (onFinish != null) {
                    this.label = 3
                    if (onFinish.invoke(this) == suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Shows a start message, awaits model.watchTimeUpdater.update, then on success shows a
            // second message and calls refreshState. Failures caught in these try blocks become a
            // FailureResult and are not rethrown. The outcome goes through
            // ResultInspector.exceptionOrNull, and a non-null error's message is shown, or "Api
            // Error" when it has none.
            3 -> {
                var outcome: Any? = unit
                var failure: Throwable? = null
                val model: TimeViewModel
                when (this.label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        model = o2 as TimeViewModel
                        try {
                            val string = model.appContext.getString(R.string.sending_time_to_watch)
                            UserMessage.show(string)
                            val updater = model.watchTimeUpdater
                            // arg1 held the scope from create and is dropped; the model moves to
                            // arg0 for the resume branch.
                            this.arg1 = null
                            this.arg0 = model
                            this.label = 1
                            if (updater.update(this) == suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        model = this.arg0 as TimeViewModel
                        try {
                            ResultUtils.throwOnFailure(result)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    else -> {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (failure == null) {
                    try {
                        val string = model.appContext.getString(R.string.time_set)
                        UserMessage.show(string)
                        model.refreshState()
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                if (failure != null) {
                    outcome = FailureResult(failure)
                }
                val error = ResultInspector.exceptionOrNull(outcome)
                if (error != null) {
                    var message = error.message
                    if (message == null) {
                        message = "Api Error"
                    }
                    UserMessage.show(message)
                }
                return unit
            }
            // Notifies the observer with ChangeKind.SYNC and takes the lock. It then copies
            // source.getValue() into currentValue, resumes any waiter with a second getValue()
            // call and clears the waiter. unlock runs in finally, so the lock is released even
            // when reading or resuming throws.
            4 -> {
                var source = o2 as SyncSource
                val lock: SuspendLock
                when (this.label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val state = source as SyncState
                        val observer = state.observer
                        if (observer != null) {
                            observer.onChange(state, ChangeKind.SYNC, state.observerKey)
                        }
                        lock = state.lock
                        // The lock and source are saved so the label 1 branch can restore them
                        // after lock suspends.
                        this.arg0 = lock
                        this.arg1 = source
                        this.label = 1
                        if (lock.lock(this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        source = this.arg1 as SyncSource
                        lock = this.arg0 as SuspendLock
                        ResultUtils.throwOnFailure(result)
                    }
                    else -> {
                        Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    (source as SyncState).currentValue = (source as SyncState).source.getValue()
                    val waiter = (source as SyncState).waiter
                    if (waiter != null) {
                        waiter.resumeWith((source as SyncState).source.getValue())
                    }
                    (source as SyncState).waiter = null
                } finally {
                    lock.unlock(null)
                }
                return unit
            }
            else -> {
                // A missing TelephonyManager or country code gives an empty string, which selects
                // Celsius; only a code equal to US, ignoring case, selects Fahrenheit.
                val scope = this.arg0 as LaunchScope
                ResultUtils.throwOnFailure(result)
                val context = this.arg1 as Context
                val systemService = context.getSystemService(TelephonyManager::class.java) as? TelephonyManager
                var networkCountryIso = systemService?.networkCountryIso
                if (networkCountryIso == null) networkCountryIso = ""

                val useFahrenheit = networkCountryIso.length > 0 &&
                        networkCountryIso.uppercase(Locale.ROOT) == "US"

                val instance = MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT)
                val measure: Measure = if (useFahrenheit) {
                    // Integer arithmetic truncates. For example, 25 gives 225 / 5 = 45, plus 32 is
                    // 77; 21 gives 189 / 5 = 37, so the result is 69 rather than 69.8.
                    Measure((32 + ((this.label * 9) / 5)).toInt(), MeasureUnit.FAHRENHEIT)
                } else {
                    Measure(this.label, MeasureUnit.CELSIUS)
                }

                // The formatter, measure and listener are passed to a LocalizedMeasure block
                // launched on MainDispatcherSource.dispatcher in the captured scope, so this step
                // itself never suspends.
                val localizedMeasure = LocalizedMeasure(instance, measure, o2 as TemperatureListener, null, 8)
                CoroutineScope2.launch(scope, MainDispatcherSource.dispatcher, null, localizedMeasure, 2)
                return unit
            }
        }
    }
}
