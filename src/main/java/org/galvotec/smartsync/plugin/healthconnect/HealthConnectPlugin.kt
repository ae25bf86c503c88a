/*
 * Connects watch events to writes into Android Health Connect. Each activate builds a sink through
 * sinkFor, wraps it with the host in a HealthWriter and declares debounced writes. onEvent passes
 * health reads and stored workouts to that writer and drops all events while no writer exists. The
 * permission check and the permission request both derive their permission names from the
 * HealthPermission entries, the same entries that ACCESS declares.
 */
package org.galvotec.smartsync.plugin.healthconnect

import android.content.Context
import android.content.Intent
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.contracts.HealthPermissionsRequestContract
import org.galvotec.smartsync.plugin.api.AndroidPermission
import org.galvotec.smartsync.plugin.api.Capability
import org.galvotec.smartsync.plugin.api.DataUse
import org.galvotec.smartsync.plugin.api.PluginAccess
import org.galvotec.smartsync.plugin.api.PluginHost
import org.galvotec.smartsync.plugin.api.PluginNeeds
import org.galvotec.smartsync.plugin.api.PluginUi
import org.galvotec.smartsync.plugin.api.WatchEvent
import org.galvotec.smartsync.plugin.api.WatchPlugin
import unnamed.Availability
import unnamed.HealthClients
import unnamed.HealthConnectSink
import unnamed.HealthConnectUi
import unnamed.HealthPermission
import unnamed.HealthSink
import unnamed.HealthWriter
import unnamed.permissionName

/**
 * Writes each watch's steps, heart rate, sleep, blood oxygen and workouts into Android Health
 * Connect. It only writes and never reads Health Connect.
 *
 * The sink is built on each activation by [sinkFor].
 */
public class HealthConnectPlugin(
  private val sinkFor: (PluginHost) -> HealthSink,
) : WatchPlugin {

  @Volatile internal var host: PluginHost? = null
    private set
  @Volatile internal var sink: HealthSink? = null
    private set
  @Volatile private var writer: HealthWriter? = null

  override val id: String = ID
  override val name: String = "Health Connect"
  override val summary: String =
    "Writes the watch's steps, heart rate, sleep and workouts to Health Connect."
  override val description: String =
    "Writes the health data of watches with a health log to Android Health Connect, so apps such " +
      "as Google Fit can show it. Each record is written once and replaced when its value " +
      "changes. It only writes and never reads Health Connect."
  override val setupNeeds: String =
    "A watch with a health log and Health Connect's write permissions"
  override val infoUrl: String = "$REPO/blob/main/docs/healthconnect.md"
  override val sourceUrl: String =
    "$REPO/tree/main/plugins/healthconnect"
  override val issuesUrl: String = "$REPO/issues"
  override val author: String = "example-dev"
  override val license: String = "Apache-2.0"
  override val apiVersion: String = "0.1.0"
  override val version: String = VERSION
  /** Writes — never reads — Health Connect, on this phone. */
  override val access: PluginAccess = ACCESS
  /**
   * lazy delays building the UI until it is first read, so HealthConnectUi receives a fully
   * constructed plugin rather than one still in its initializer.
   */
  override val ui: PluginUi by lazy { HealthConnectUi(this) }

  /** Production constructor: each activation builds the sink from the host's context. */
  public constructor() : this({ host -> HealthConnectSink(host.context) })

  override suspend fun activate(host: PluginHost) {
    // The sink is built before any field is assigned, so if sinkFor throws, host, sink and writer
    // keep their previous values.
    val newSink = sinkFor(host)
    this.host = host
    sink = newSink
    // The writer is assigned after the sink, and onEvent reads only the writer, so events are
    // handled only once both are in place.
    writer = HealthWriter(host, newSink)
    host.declareNeeds(PluginNeeds(debouncedWrite = true))
  }

  override suspend fun deactivate() {
    // Clearing the writer first makes any event that arrives later return at the null check in
    // onEvent.
    writer = null
    sink = null
    host = null
  }

  override suspend fun onEvent(event: WatchEvent) {
    // The writer is read once into a local, so a concurrent deactivate cannot null it partway
    // through the dispatch.
    val w = writer ?: return
    when (event) {
      is WatchEvent.HealthRead -> w.writeHealth(event.watch, event.range, event.kinds)
      is WatchEvent.WorkoutStored -> w.writeWorkout(event.watch, event.workout)
      else -> Unit
    }
  }

  /**
   * When Health Connect is missing or needs an update, this returns an empty set, because there is
   * no provider to grant permissions. For example, SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED maps
   * to UPDATE_REQUIRED, and the function then returns at the availability check.
   */
  override suspend fun missingPermissions(context: Context): Set<String> {
    val status = HealthClients.sdkStatus(context, "com.google.android.apps.healthdata")
    val availability =
      when (status) {
        HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED -> Availability.UPDATE_REQUIRED
        HealthConnectClient.SDK_AVAILABLE -> Availability.AVAILABLE
        else -> Availability.NOT_INSTALLED
      }
    if (availability != Availability.AVAILABLE) return emptySet()
    val granted = HealthClients.client(context).permissionController.getGrantedPermissions()
    // This is a set difference: if only some requested names are granted, the remaining names are
    // returned, and once every name is granted the result is empty.
    return requestedPermissions - granted
  }

  /**
   * Any exception thrown while building the intent is caught and turned into null instead of
   * reaching the caller.
   */
  override fun permissionIntent(context: Context): Intent? =
    runCatching {
        HealthPermissionsRequestContract("com.google.android.apps.healthdata")
          .createIntent(context, requestedPermissions)
      }
      .getOrNull()

  public companion object {
    public const val ID: String = "health_connect"
    public const val PERMISSION_REASON: String = "writing to Health Connect"
    public const val REPO: String = "https://github.com/example-dev/smartsync-plugins"
    public const val VERSION: String = "0.1.1"

    // ACCESS declares one AndroidPermission for each HealthPermission entry, and every one of them
    // shares the same reason.
    internal val ACCESS: PluginAccess =
      PluginAccess(
        reads =
          setOf(
            DataUse.STEPS,
            DataUse.HEART_RATE,
            DataUse.SLEEP,
            DataUse.BLOOD_OXYGEN,
            DataUse.WORKOUTS,
          ),
        sendsTo = listOf("Health Connect on this phone"),
        stores = listOf("which records it wrote, so none is written twice"),
        requires = setOf(Capability.HEALTH_LOG),
        uses =
          setOf(
            Capability.STEPS,
            Capability.HEART_RATE,
            Capability.SLEEP,
            Capability.BLOOD_OXYGEN,
            Capability.WORKOUTS,
          ),
        androidPermissions =
          HealthPermission.entries.map {
            AndroidPermission(
              name = permissionName(it),
              reason = PERMISSION_REASON,
            )
          },
      )

    /** The Health Connect permission names this plugin requests. */
    internal val requestedPermissions: Set<String>
      get() = HealthPermission.entries.map { permissionName(it) }.toSet()
  }
}
