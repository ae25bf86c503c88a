/*
 * Runs as a suspend function on a CoroutineScope, and which constructor built it decides the work.
 * Each constructor puts its arguments into the same untyped fields, and invoke casts them back
 * according to mode. On save, the stored integers become an ExerciseProfile passed to the view
 * model. The busy state is then reset, and the result either clears the message, shows a status
 * and completes onSaved, or stores an error message.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import org.galvotec.gshockGoogleSync.ui.health.HealthViewModel
import org.galvotec.gshockapi.model.ExerciseProfile

// One class backs two coroutine bodies; mode 1 saves an exercise profile, mode 0 loads a value and hands it to a callback.
class SaveExerciseProfile : suspend (CoroutineScope) -> Unit {
    val mode: Int
    var receiver: Any? = null
    val argument: Any?
    val firstValue: Int
    var secondValue: Int = 0
    val onSaved: Any?
    var busy: Any? = null
    val message: Any?

    constructor(model: HealthViewModel, intervalType: Int?, durationSeconds: Int, intensity: Int, onSaved: FlowContext, busy: MutableStringState, message: MutableStringState) {
        this.mode = 1
        this.receiver = model
        this.argument = intervalType
        this.firstValue = durationSeconds
        this.secondValue = intensity
        this.onSaved = onSaved
        this.busy = busy
        this.message = message
    }

    /**
     * Mode 0 never reads receiver, secondValue or busy, so they keep their defaults.
     */
    constructor(callback: ResultCallback, holder: RepositoryHolder, firstValue: Int, provider: CountProvider) {
        this.mode = 0
        this.argument = callback
        this.onSaved = holder
        this.firstValue = firstValue
        this.message = provider
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val callback = argument as ResultCallback
                val holder = onSaved as RepositoryHolder
                // The count is read at each invoke, not at construction, so the load uses the
                // provider's current count.
                val count = (message as CountProvider).counter.count()
                callback.onResult(holder.repository.value.load(firstValue, count))
            }
            else -> {
                val model = receiver as HealthViewModel
                // argument holds the nullable interval type, so a null there makes this cast
                // throw.
                val profile = ExerciseProfile(argument as Int, firstValue, secondValue)
                // The busy state is reset right after the save returns and before the branch, so
                // both outcomes end it.
                val saved = model.saveExerciseProfile(profile)
                (busy as MutableStringState).value = false
                val messageState = message as MutableStringState
                // On success the message is cleared before the status shows and onSaved completes.
                if (saved) {
                    messageState.value = null
                    StatusMessage.show("Exercise profile saved to watch.")
                    (onSaved as FlowContext).complete()
                } else {
                    messageState.value = "Unable to save exercise profile to watch."
                }
            }
        }
    }
}
