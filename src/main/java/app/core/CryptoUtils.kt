package app.core

import codec.HexEncoder
import java.security.MessageDigest

/**
 * Helpers for the messages exchanged with the POS.
 */
object CryptoUtils {

    /**
     * The SHA-1 of the data as 40 uppercase hex digits, sent in the Checksum header.
     */
    fun calculateChecksum(data: ByteArray): String = HexEncoder.toHex(MessageDigest.getInstance("SHA-1").digest(data))

    /**
     * Two hex digits per byte; an odd-length value (as BigInteger.toString(16) gives) is read as if
     * it had a leading zero.
     */
    fun hexToBytes(hex: String?): ByteArray {
        // Example: "abc" is read as "0abc", giving bytes 0x0A and 0xBC; null or "" gives an empty
        // array.
        val digits = hex.orEmpty().let { if (it.length % 2 == 1) "0$it" else it }
        // A non-hex pair throws NumberFormatException.
        return ByteArray(digits.length / 2) { digits.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
