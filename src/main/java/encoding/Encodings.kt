package encoding

import java.nio.charset.Charset

/**
 * The character sets the app encodes and decodes its network messages with.
 */
object Encodings {
    val utf8: Charset = Charsets.UTF_8
}
