package unnamed

// Hands the signal to the collector; variant 0 wraps it in a FlowWrapper first.
suspend fun receiveSuspendCoroutine(
    variant: Int,
    flow: Signal,
    input: SignalCollector
) {
    // Every nonzero variant, negatives included, takes the unwrapped path.
    when (variant) {
        0 -> input.collect(FlowWrapper(flow))
        else -> input.collect(flow)
    }
}
