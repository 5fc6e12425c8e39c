/*
 * Renders bytes as uppercase hexadecimal text, with exactly two digits per byte and no separators.
 */
package codec

internal object HexEncoder {

    fun toHex(byteArray: ByteArray): String =
        byteArray.joinToString(separator = "", transform = ByteHexFormatter::formatByte)

    private object ByteHexFormatter {

        fun formatByte(b: Byte): CharSequence {
            // The unsigned view turns -1 into 255, so it prints FF and not -1.
            val unsignedByte = b.toUByte()
            return unsignedByte.toString(radix = 16)
                .padStart(length = 2, padChar = '0')
                .uppercase()
        }
    }
}
