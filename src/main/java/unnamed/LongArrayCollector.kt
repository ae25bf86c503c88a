package unnamed

// Yields the stored elements in link order, starting at the head index.
fun LongArrayCollector(
    source: SourceHolder,
    collector: ValueEmitter
): suspend SequenceScope<Any?>.() -> Unit = {
    val buffer = source.store

    val localValues = buffer.links
    var i = buffer.head

    while (i != Integer.MAX_VALUE) {
        // Bits 31 to 61 of a link hold the next index; Integer.MAX_VALUE ends the chain.
        val next = (localValues[i] shr 31 and 2147483647L).toInt()
        collector.currentIndex = i
        yield(source.store.elements[i])
        i = next
    }
}
