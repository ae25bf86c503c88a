package unnamed

// Waits, hands the signal to the collector, then records it on the owner:
// variant 0 in primarySignal, the others in secondarySignal.
suspend fun delayedWriteCoroutine(
    variant: Int,
    flow: Signal,
    input: SignalCollector,
    owner: ComposeBlock
) {
    DelayHelper.pause(ResultHolder.delayMillis)
    input.collect(flow)
    when (variant) {
        // Written only after collect returns; if collect throws, the owner's signal stays
        // unchanged.
        0 -> owner.primarySignal = flow
        else -> owner.secondarySignal = flow
    }
}
