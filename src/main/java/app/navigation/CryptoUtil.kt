/*
 * Builds a device identifier and encrypts short strings for a server that holds the matching RSA
 * private key. encryptRsa and encryptSha1ThenRsa both turn a Base64 X.509 key into a PublicKey
 * through parsePublicKey. They encrypt with RSA and PKCS#1 v1.5 padding and return unwrapped
 * Base64, and the second first replaces the text with its Base64 SHA-1 digest. getDeviceId joins
 * the Android ID with a fixed suffix and hashes it through md5Hex. Every member sits in the
 * companion object and keeps no state between calls.
 */
package app.navigation

import android.content.Context
import android.provider.Settings
import android.util.Base64
import logging.Logger
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

abstract class CryptoUtil {

    companion object {

        val platform = "android"

        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        private fun parsePublicKey(serverPEM: String): PublicKey? {
            val keyFactory = KeyFactory.getInstance("RSA")
            // Base64.DEFAULT skips line breaks while decoding. Any character outside the Base64
            // alphabet makes decode throw IllegalArgumentException, which the public callers
            // catch.
            val key = Base64.decode(serverPEM, Base64.DEFAULT)
            val keySpec = X509EncodedKeySpec(key)
            return keyFactory.generatePublic(keySpec)
        }

        @Throws(NoSuchAlgorithmException::class)
        private fun sha1Base64(string: String): String {
            val sha = MessageDigest.getInstance("SHA-1")
            sha.reset()
            sha.update(string.toByteArray(Charset.forName("UTF-8")))
            // A 20-byte SHA-1 digest encodes to 28 Base64 characters, so encryptSha1ThenRsa always
            // encrypts exactly 28 bytes whatever the length of its input.
            return String(Base64.encode(sha.digest(), Base64.NO_WRAP), Charsets.UTF_8)
        }

        fun md5Hex(source: String): String {
            return try {
                val digest =
                    MessageDigest.getInstance("MD5").digest(source.toByteArray(Charsets.UTF_8))
                digest.joinTo(
                    buffer = StringBuilder(),
                    separator = "",
                    transform = { Integer.toHexString(0x100 + (it.toInt() and 0xff)).substring(1, 3) }
                ).toString()
            } catch (e: NoSuchAlgorithmException) {
                Logger.error(e)
                platform
            }
        }

        fun encryptRsa(text: String, serverPEM: String): String? {
            return try {
                val publicKey = parsePublicKey(serverPEM)
                if (publicKey != null) {
                    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                        init(Cipher.ENCRYPT_MODE, publicKey)
                    }
                    val data = text.toByteArray(Charset.forName("UTF-8"))
                    // PKCS#1 v1.5 padding allows at most the key size in bytes minus 11 of input,
                    // for example 245 bytes for a 2048-bit key. Longer UTF-8 text makes doFinal
                    // throw, and the method then returns null.
                    val cipherData = cipher.doFinal(data)
                    val encrypted = Base64.encode(cipherData, Base64.NO_WRAP)
                    return String(encrypted, Charsets.UTF_8)
                }
                null
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        }

        fun encryptSha1ThenRsa(text: String, serverPEM: String): String? {
            return try {
                val prepared = sha1Base64(text)
                val publicKey = parsePublicKey(serverPEM)
                if (publicKey != null) {
                    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
                        init(Cipher.ENCRYPT_MODE, publicKey)
                    }
                    val data = prepared.toByteArray(Charsets.UTF_8)
                    val cipherData = cipher.doFinal(data)
                    val encrypted = Base64.encode(cipherData, Base64.NO_WRAP)
                    return String(encrypted, Charsets.UTF_8)
                }
                null
            } catch (e: Exception) {
                Logger.error(e)
                null
            }
        }

        fun getDeviceId(context: Context): String {
            // Android ID followed by a fixed suffix, hashed with MD5
            val builder = StringBuilder().apply {
                // If reading ANDROID_ID throws, the error is logged and only the suffix is hashed,
                // so the result still has 32 hex characters.
                try {
                    append(
                        Settings.Secure.getString(
                            context.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                    )
                } catch (e: Exception) {
                    Logger.error(e)
                }
                append("D.M.")
                append("Truerall")
                append("Fors")
            }
            return md5Hex(builder.toString())
        }
    }
}
