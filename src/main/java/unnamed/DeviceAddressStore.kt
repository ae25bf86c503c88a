/*
 * Stores the list of remembered device addresses as one comma-separated string in a Preferences
 * DataStore. Reads are synchronous: the first one loads a snapshot with a blocking read, and later
 * ones use the cached snapshot. Each write saves the Preferences returned by edit as the new
 * snapshot, so sync reads see it afterwards. putDeviceAddresses returns before its write
 * completes, while add and remove suspend until theirs commit.
 */
package unnamed

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.galvotec.gshockGoogleSync.BuildConfig

object DeviceAddressStore {
    private const val DEVICE_ADDRESSES_KEY = "DeviceAddresses"
    /**
     * SupervisorJob keeps one failed launched write from cancelling the other jobs in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Last preferences snapshot loaded or written by this store
    @Volatile
    private var cachedPreferences: Preferences? = null

    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "${BuildConfig.APPLICATION_ID}_preferences"
    )

    private val initStarted = AtomicBoolean(false)

    /**
     * Synchronously read a string value from DataStore.
     *
     * On first use the preferences are loaded with a blocking read and cached;
     * later calls read from the cached snapshot.
     */
    fun getString(context: Context, key: String, defaultValue: String): String {
        var prefs = cachedPreferences
        if (prefs == null) {
            val applicationContext = context.applicationContext
            // compareAndSet makes the warm-up launch happen at most once, even with concurrent
            // callers.
            if (initStarted.compareAndSet(false, true)) {
                scope.launch {
                    applicationContext.dataStore // Trigger lazy initialization
                }
            }
            // The caller's thread blocks until DataStore emits its first snapshot.
            val loaded = runBlocking(Dispatchers.IO) {
                applicationContext.dataStore.data.first()
            }
            // A write or another reader may have filled the cache during the blocking read, and
            // that value is kept rather than overwritten.
            if (cachedPreferences == null) {
                cachedPreferences = loaded
            }
            prefs = cachedPreferences ?: loaded
        }
        return prefs[stringPreferencesKey(key)] ?: defaultValue
    }

    fun getDeviceAddresses(context: Context): List<String> {
        val raw = getString(context, DEVICE_ADDRESSES_KEY, "") ?: ""
        return if (raw.isEmpty()) {
            emptyList()
        } else {
            // Parts are not trimmed here: "a, b,a" gives ["a", " b"], since distinct drops only
            // the exact repeat "a".
            raw.split(",").distinct()
        }
    }

    fun putDeviceAddresses(context: Context, key: String, newValue: String) {
        // The write is queued on the IO scope and the call returns at once, so an immediate
        // getString may still see the old snapshot.
        scope.launch { putString(context, key, newValue) }
    }

    private suspend fun putString(context: Context, key: String, newValue: String) {
        cachedPreferences = context.dataStore.edit { prefs -> prefs[stringPreferencesKey(key)] = newValue }
    }

    suspend fun addDeviceAddress(context: Context, newAddress: String) {
        val key = stringPreferencesKey(DEVICE_ADDRESSES_KEY)
        cachedPreferences = context.dataStore.edit { prefs ->
            val existing = prefs[key].orEmpty()
                .split(",")
                .mapNotNull { it.trim().takeIf(String::isNotEmpty) }
            // Blank parts are dropped and duplicates are removed case-sensitively. For example,
            // "A, B," plus "A" becomes "A,B".
            val updated = (existing + newAddress).distinct().joinToString(",")
            prefs[key] = updated
        }
    }

    suspend fun removeDeviceAddress(context: Context, addressToRemove: String) {
        val key = stringPreferencesKey(DEVICE_ADDRESSES_KEY)
        cachedPreferences = context.dataStore.edit { prefs ->
            val existing = prefs[key].orEmpty()
                .split(",")
                .mapNotNull { it.trim().takeIf(String::isNotEmpty) }
            // Matching ignores case, so removing "aa:bb" from "AA:BB,CC" leaves "CC". Removing the
            // last address writes "", which getDeviceAddresses reads back as an empty list.
            val updated = existing.filterNot { it.equals(addressToRemove, ignoreCase = true) }
            prefs[key] = updated.joinToString(",")
        }
    }
}
