package org.galvotec.gshockapi.io

/** Where the workout and tide transfers write: DRSP (data request) and bulk (CONVOY) frames. */
interface WorkoutLink {
    fun drsp(bytes: ByteArray)

    fun bulk(bytes: ByteArray)

    /** A bulk write whose delivery is confirmed; by default [bulk], taken as delivered. */
    suspend fun bulkConfirmed(bytes: ByteArray): Boolean {
        bulk(bytes)
        return true
    }
}
