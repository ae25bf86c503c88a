package unnamed

// Lets the dispatcher consume part of the value first, flings the rest,
// then offers what the fling left over to the dispatcher again.
suspend fun smoothingCoroutine(
    scrollable: ScrollController,
    sample: PackedVector
): PackedVector {
    val preConsumed = scrollable.scrollDispatcher.preConsume(sample)
    val available = sample - preConsumed
    val left = scrollable.fling(available)
    val postConsumed = scrollable.scrollDispatcher.postConsume(available - left, left)
    // Returns the total consumed: sample 100, pre 20, fling leaves 30, and post takes 10, which
    // gives 80.
    return sample - (left - postConsumed)
}
