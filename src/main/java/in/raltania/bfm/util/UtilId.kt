/*
 * Turns a device id string into the unsigned decimal form of its hash.
 */
package `in`.raltania.bfm.util

object UtilId {
    fun convertDeviceId(androidId: String): String {
        return androidId.hashCode().toUInt().toString()
    }
}
