package org.galvotec.smartsync.plugin.trmnl

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.galvotec.smartsync.plugin.api.DataUse
import org.galvotec.smartsync.plugin.api.PluginAccess
import org.galvotec.smartsync.plugin.api.PluginHost
import org.galvotec.smartsync.plugin.api.PluginNeeds
import org.galvotec.smartsync.plugin.api.PluginUi
import org.galvotec.smartsync.plugin.api.WatchEvent
import org.galvotec.smartsync.plugin.api.WatchPlugin
import timber.log.Timber
import unnamed.DisplayedValues
import unnamed.HttpWebhookTransport
import unnamed.TrmnlSender
import unnamed.TrmnlStatus
import unnamed.TrmnlUi
import unnamed.WebhookTransport

/**
 * Shows the watch on a TRMNL e-paper display, with no Home Assistant in the middle: changed values
 * are pushed to a TRMNL private plugin's webhook.
 */
public class TrmnlPlugin(
  private val transport: WebhookTransport = HttpWebhookTransport,
  public val clock: () -> Long = { System.currentTimeMillis() },
) : WatchPlugin {

  public override val id: String = "trmnl"
  public override val name: String = "TRMNL"
  public override val summary: String =
    "Shows the watch's steps, heart rate and battery on a TRMNL."
  public override val description: String =
    "Pushes each watch's steps, heart rate, battery and more to a TRMNL private plugin, so a " +
      "TRMNL e-paper display shows the watch without Home Assistant. It sends only what " +
      "changed and stays under TRMNL's webhook limits."
  public override val setupNeeds: String =
    "A TRMNL private plugin with the webhook strategy, and its webhook URL"
  public override val infoUrl: String =
    "$REPO/blob/main/docs/trmnl.md"
  public override val sourceUrl: String =
    "$REPO/tree/main/plugins/trmnl"
  public override val issuesUrl: String =
    "$REPO/issues"
  public override val author: String = "example-dev"
  public override val license: String = "Apache-2.0"
  public override val apiVersion: String = "0.1.0"
  public override val version: String = VERSION
  /** Sends the chosen values to a TRMNL webhook URL. */
  public override val access: PluginAccess = ACCESS

  private var host: PluginHost? = null
  private var sender: TrmnlSender? = null
  private var scope: CoroutineScope? = null
  private var job: Job? = null
  // Serialises send, so two passes never send at once.
  private val flushLock: Mutex = Mutex()
  // Guards job and wakeAt together.
  private val lock: Any = Any()

  /** The time the pending pass fires at (millis), or [Long.MAX_VALUE] when none is pending. */
  private var wakeAt: Long = Long.MAX_VALUE
  private val _status: MutableStateFlow<TrmnlStatus> = MutableStateFlow(TrmnlStatus())
  public val status: StateFlow<TrmnlStatus>
    get() = _status
  public override val ui: PluginUi = TrmnlUi(this)

  internal fun host(): PluginHost? = host

  // The scope must exist before settingsChanged, since schedule does nothing without it.
  override suspend fun activate(host: PluginHost) {
    this.host = host
    host.declareNeeds(NEEDS)
    sender = TrmnlSender(host, transport, clock)
    scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    settingsChanged()
  }

  // The scope is cancelled first, which also cancels the pending pass before the sender is
  // dropped.
  override suspend fun deactivate() {
    scope?.let { it.cancel() }
    scope = null
    synchronized(lock) {
      job = null
      wakeAt = Long.MAX_VALUE
    }
    sender = null
    host = null
  }

  override suspend fun onEvent(event: WatchEvent) {
    val s = sender ?: return
    when (event) {
      is WatchEvent.ValuesUpdated,
      is WatchEvent.HealthRead, is WatchEvent.Connected, is WatchEvent.Disconnected,
      is WatchEvent.SettingChanged -> {
        // The same monitor guards dirty in runFlush. A null watch marks nothing but still
        // schedules a pass.
        event.watch?.let { synchronized(s) { s.dirty.add(it) } }
        // A pass that is already pending at or before this time is kept, so a burst of events
        // gives one pass about a minute after the first.
        schedule(clock() + 60_000L)
      }
      is WatchEvent.Wake -> {
        // A wake resets the sender and flushes right away.
        s.reset()
        // Runs on the caller's coroutine, not through schedule.
        runFlush()
      }
      else -> Unit
    }
  }

  /**
   * Sends what changed, then arms the next pass: at the time the sender asked for, or a minute
   * out while watches are still waiting.
   */
  public suspend fun runFlush() {
    val s = sender ?: return
    flushLock.lock()
    val next: Long? = try {
      try {
        s.send()
      } catch (failure: CancellationException) {
        throw failure
      } catch (failure: Exception) {
        // A failed send is logged and retried in five minutes.
        Timber.tag(TAG)
        Timber.w("TRMNL: send failed: %s", failure.javaClass.simpleName)
        clock() + 300_000L
      }
    } finally {
      // Unlocked in finally, so a throwing send never leaves the lock held.
      flushLock.unlock()
    }
    _status.value = s.status
    // This pass usually runs inside job, which is still active. Clearing job first stops schedule
    // from treating it as pending and skipping the rearm; a pending pass other than this one (a
    // wake's pass runs outside job) is cancelled, since this pass has sent what it would send.
    val self = currentCoroutineContext()[Job]
    synchronized(lock) {
      job?.let { if (it !== self) it.cancel() }
      job = null
      wakeAt = Long.MAX_VALUE
    }
    // Without a retry time, pass again in a minute only while watches are still waiting.
    if (next != null) {
      schedule(next)
    } else if (synchronized(s) { s.dirty.isNotEmpty() }) {
      schedule(clock() + 60_000L)
    }
  }

  /**
   * Arms a one-shot pass at [wakeAt] unless one is already pending to fire at or before it.
   */
  private fun schedule(wakeAt: Long) {
    // Before activate or after deactivate, nothing is scheduled.
    val owner = scope ?: return
    synchronized(lock) {
      val pending = job
      // A later request is dropped while an earlier pass is pending. An earlier request replaces
      // the pending one.
      if (pending != null && pending.isActive && this.wakeAt <= wakeAt) return
      job?.cancel()
      this.wakeAt = wakeAt
      job = owner.launch {
        // A time already past gives a zero or negative delay, which returns at once. For example,
        // wakeAt = now + 60000 waits about a minute.
        delay(wakeAt - clock())
        runFlush()
      }
    }
  }

  /** Resets the sender and schedules a pass a minute out. */
  public fun settingsChanged() {
    sender?.reset()
    schedule(clock() + 60_000L)
  }

  public companion object {
    public const val ID: String = "trmnl"
    public const val REPO: String = "https://github.com/example-dev/smartsync-plugins"
    public const val VERSION: String = "0.1.0"
    /** Minutes between the wake passes this plugin asks the host for. */
    public const val WAKE_MINUTES: Int = 15
    /**
     * The host wakes the plugin every WAKE_MINUTES (15), and each wake flushes at once.
     */
    internal val NEEDS: PluginNeeds =
      PluginNeeds(
        requiredCapabilities = DisplayedValues.capabilities,
        debouncedWrite = true,
        wakeEveryMinutes = WAKE_MINUTES,
      )
    internal val ACCESS: PluginAccess =
      PluginAccess(
        reads =
          setOf(
            DataUse.STEPS,
            DataUse.HEART_RATE,
            DataUse.BATTERY_AND_TEMPERATURE,
            DataUse.WATCH_INFO,
            DataUse.WATCH_SETTINGS,
            DataUse.PHONE,
          ),
        sendsTo = listOf("your TRMNL private plugin (webhook)"),
        stores = listOf("TRMNL webhook URLs and what was sent last"),
      )
  }
}

internal const val TAG: String = "trmnl"
