package org.galvotec.smartsync.plugin.api

import java.time.Instant

/**
 * Plugin → host: something happened. [watch] is null for events that are not tied to one watch.
 */
public sealed interface WatchEvent {
    /**
     * Subtypes tied to one watch narrow this to a non-null WatchId; the others return null from a
     * getter, so only code holding the interface type needs a null check.
     */
    public val watch: WatchId?

    /** One [WatchValues] snapshot for the whole watch. */
    public data class ValuesUpdated(
        override val watch: WatchId,
        val values: WatchValues,
        val cause: ValueCause,
        /**
         * Which keys were actually read this emission. Defaults to every key in [values].
         */
        val readNow: Set<String> = values.values.keys,
    ) : WatchEvent {
        /**
         * The subset of [values] whose keys are in [readNow], in the snapshot's order.
         */
        public fun fresh(): Map<String, Any?> = values.values.filterKeys(readNow::contains)
    }

    /** Health data of the given [kinds] was read for [range]. */
    public data class HealthRead(
        override val watch: WatchId,
        val range: HistoryRange,
        val kinds: Set<DataKind<*>>,
    ) : WatchEvent

    /** A workout was stored. */
    public data class WorkoutStored(
        override val watch: WatchId,
        val workout: WorkoutRecord,
    ) : WatchEvent

    /**
     * Not tied to any watch, so watch is always null.
     */
    public data object BackgroundStarted : WatchEvent { override val watch: WatchId? get() = null }

    public data object BackgroundStopped : WatchEvent { override val watch: WatchId? get() = null }

    public data class ButtonPressed(
        override val watch: WatchId,
        val at: Instant,
    ) : WatchEvent

    /**
     * value is Any?, so null can be a setting's value rather than a sign that none was sent.
     */
    public data class SettingChanged(
        override val watch: WatchId,
        val key: String,
        val value: Any?,
    ) : WatchEvent

    public data class Connected(
        override val watch: WatchId,
        val kind: ConnectionKind,
    ) : WatchEvent

    public data class Disconnected(override val watch: WatchId) : WatchEvent

    /** The set of missing permissions changed. */
    public data class PermissionsChanged(
        val missing: Set<String>,
    ) : WatchEvent { override val watch: WatchId? get() = null }

    /**
     * Carries no watch and no data; as a data object, every Wake is the same instance and equal to
     * itself.
     */
    public data object Wake : WatchEvent { override val watch: WatchId? get() = null }

    /** Marks that events were lost. */
    public data object EventsLost : WatchEvent { override val watch: WatchId? get() = null }

    /**
     * The watch formerly identified by [from] is now identified by [watch].
     */
    public data class WatchRePaired(val from: WatchId, override val watch: WatchId) : WatchEvent

    /**
     * The watch [watch] was removed.
     */
    public data class WatchRemoved(override val watch: WatchId) : WatchEvent
}
