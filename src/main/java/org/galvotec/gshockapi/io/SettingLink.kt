/*
 * Declares three sends: a suspending frame write that reports a Boolean result, a byte request,
 * and an int-array packet.
 */
package org.galvotec.gshockapi.io

interface SettingLink {
   suspend fun sendChecked(frame: ByteArray): Boolean

   fun sendRequest(request: ByteArray)

   fun sendPacket(packet: IntArray)
}
