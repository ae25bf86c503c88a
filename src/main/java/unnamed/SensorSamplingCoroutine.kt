/*
 * Starts two coroutines in coroutineScope that update sensorFlags from sensorDataFlow. The first
 * starts right away with the packed cycle count, and the second starts only after sampleRate
 * yields its result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun combine(
    sampleRate: SettingsValue,
    cycleCount: PackedOffset,
    coroutineScope: CoroutineScope,
    sensorFlags: MutableStringState,
    sensorDataFlow: SensorDataFlow
) {
    val iterations = cycleCount.packed
    CoroutineUtils.launch(
        coroutineScope,
        null,
        null,
        PressStateTask(sensorFlags, iterations, sensorDataFlow, null, 4),
        3
    )

    // Suspends until the setting resolves; a non-Boolean result throws ClassCastException before
    // the second task launches.
    val isWarmup = sampleRate.awaitResult() as Boolean

    CoroutineUtils.launch(
        coroutineScope,
        null,
        null,
        ReleaseStateTask(sensorFlags, isWarmup, sensorDataFlow, null),
        3
    )
}
