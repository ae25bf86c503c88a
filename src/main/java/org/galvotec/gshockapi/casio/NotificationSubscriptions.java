package org.galvotec.gshockapi.casio;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;


/**
 * One-shot claim of BLE subscriptions per discovery session.
 *
 * [logNotification] dumps every notification from the start of the link for [LOG_WINDOW_MS].
 */
public final class NotificationSubscriptions {
    public static final NotificationSubscriptions INSTANCE = new NotificationSubscriptions();

    /**
     * Guarded by this object's monitor; only the synchronized methods touch it.
     */
    private static final Set<UUID> subscribed = new LinkedHashSet();
    private static volatile long linkStartedAt;

    /** How long after the start of a discovery notifications are logged. */
    public static final long LOG_WINDOW_MS = 90_000;

    private NotificationSubscriptions() {
    }

    /** Starts a discovery: forgets all subscriptions and restarts the log window. */
    public final synchronized void beginDiscovery() {
        subscribed.clear();
        // This is the start time that logNotification measures against; before the first discovery
        // it is 0, so nothing is logged.
        linkStartedAt = ((Number) ConnectionKeepAlive.INSTANCE.getClock().invoke()).longValue();
    }

    /** True exactly once per (session, characteristic): the caller writes the descriptor only then. */
    public final synchronized boolean claim(UUID uuid) {
        // Set.add returns false for a UUID already claimed since the last clear, so the descriptor
        // is written once.
        return subscribed.add(uuid);
    }

    /** Forgets all claimed subscriptions. */
    public final synchronized void clear() {
        subscribed.clear();
    }

    /** Dump a notification while the start-of-link window is open. */
    public final void logNotification(UUID characteristic, String hex) {
        long now = ((Number) ConnectionKeepAlive.INSTANCE.getClock().invoke()).longValue();
        long sinceStart = now - linkStartedAt;
        // Nothing is logged when the clock has moved backwards or more than 90 s have passed.
        if (linkStartedAt == 0 || sinceStart < 0 || sinceStart > LOG_WINDOW_MS) {
            return;
        }
        Iterable parts = StringsKt.split(StringsKt.removePrefix(hex == null ? "" : hex, "0x"), new char[]{' '}, false, 0);
        ArrayList tokens = new ArrayList();
        for (Object part : parts) {
            // Blank tokens are dropped.
            if (!StringsKt.isBlank((String) part)) {
                tokens.add(part);
            }
        }
        ArrayList unprefixed = new ArrayList(CollectionsKt.collectionSizeOrDefault(tokens, 10));
        for (Object token : tokens) {
            unprefixed.add(StringsKt.removePrefix((String) token, "0x"));
        }
        String joined = String.join(" ", CollectionsKt.take(unprefixed, 2));
        // Integer division, so 1999 ms shows as +1s.
        long seconds = sinceStart / 1000;
        String uuid = characteristic.toString();
        // UUID.toString always has 36 characters, so this cannot overrun; "0000180f-..." gives
        // "180f".
        String shortUuid = uuid.substring(4, 8);
        // An input with no tokens left is shown as "(empty)".
        ConnectionKeepAlive.INSTANCE.log("rx +" + seconds + "s " + shortUuid + ": " + ((joined.length() == 0) ? "(empty)" : joined));
    }
}
