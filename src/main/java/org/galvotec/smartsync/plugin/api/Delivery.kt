package org.galvotec.smartsync.plugin.api

/**
 * When a piece of work may be delivered.
 */
sealed interface Delivery {
    /**
     * Deliver immediately. Unlike NextConnection, this carries no key and no keep time.
     */
    data object Now : Delivery

    /**
     * Deliver on the next connection.
     *
     * @property key optional caller-supplied identifier.
     * @property keepMillis how long the work is kept, in milliseconds.
     *   Defaults to 24 hours.
     */
    data class NextConnection(
        val keepMillis: Long = 24 * 60 * 60 * 1000L,
        val key: String? = null,
    ) : Delivery
}
