package org.galvotec.gshockapi

import java.util.concurrent.ConcurrentHashMap

/** What an event runs: [label] names the event, [action] runs each time it happens. */
class EventAction(val label: String, val action: Runnable)

/**
 * The library's events to the app ("ConnectionStarted", "WatchInitializationCompleted",
 * "ConnectionFailed", "Disconnect", "ApiError", "DeviceDisappeared", "FindPhone",
 * "ButtonPressed", ...): a caller registers actions under a key, an event runs the actions of
 * its label and keeps its payload for [getPayload].
 */
object ProgressEvents {
    private val subscribers = ConcurrentHashMap<String, Array<EventAction>>()
    private val payloads = ConcurrentHashMap<String, Any>()

    fun runEventActions(key: String, actions: Array<EventAction>) {
        subscribers[key] = actions
    }

    fun stop(key: String) {
        subscribers.remove(key)
    }

    fun onNext(event: String, payload: Any? = null) {
        if (payload != null) payloads[event] = payload else payloads.remove(event)
        for (actions in subscribers.values) actions.filter { it.label == event }.forEach { it.action.run() }
    }

    fun getPayload(event: String): Any? = payloads[event]
}
