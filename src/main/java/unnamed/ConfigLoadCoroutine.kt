package unnamed

// Variant 0 loads through the source's loader; the others run the lazily created action.
suspend fun configLoadCoroutine(
    variant: Int,
    source: ConfigSource
): Any? {
    return when (variant) {
        // Only nonzero variants read actionLazy, so variant 0 never obtains the action.
        0 -> source.loader().load()
        else -> {
            val action = source.actionLazy.value
            action.execute(ConfigRequest(3, null))
        }
    }
}
