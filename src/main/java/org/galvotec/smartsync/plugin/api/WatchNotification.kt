package org.galvotec.smartsync.plugin.api

import java.time.LocalDateTime

/**
 * One notification of the given [kind] from [app], with its [title], [text] and [time].
 */
data class WatchNotification(
    val kind: NotificationKind,
    val app: String,
    val title: String,
    val text: String,
    val time: LocalDateTime = LocalDateTime.now(),
)
