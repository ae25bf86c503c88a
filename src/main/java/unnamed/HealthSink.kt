package unnamed

import android.content.Context
import androidx.health.connect.client.records.Record

/** Where the Health Connect plugin's records go. */
interface HealthSink {
    /** Inserts [records]; one with the clientRecordId of a stored one replaces it (Health Connect's upsert). */
    suspend fun write(records: List<Record>)
}

/** Health Connect on this phone. */
class HealthConnectSink(private val context: Context) : HealthSink {
    override suspend fun write(records: List<Record>) {
        HealthClients.client(context).insertRecords(records)
    }
}
