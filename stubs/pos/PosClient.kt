// Stand-in for the POS terminal (the point-of-sale app, another program that cannot be had here).
// A small client that does what the POS does with the kitchen display on 127.0.0.1:11225: a UDP
// scan (LV_KITCHEN_DISPLAY_SCAN, sent unicast), then over TCP a Diffie-Hellman keyExchange and an
// AES-encrypted sendOrders, printing the replies. It follows the display's framing: header lines
// ending in LF, "Content-Length: N", "Content-Type: application/json|application/encrypted",
// "Checksum: <SHA-1 of the plain text, uppercase hex>", a blank line, then N bytes of body.
// Run: main(ownerId, [orders.json]) where orders.json holds a JSON array of receipts as
// sendOrders carries them; without it a built-in sample order is sent.
package pos

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.Socket
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class PosClient(private val host: String = "127.0.0.1", private val port: Int = 11225) : Closeable {

    private val gson = Gson()
    private val privateKey = BigInteger(256, SecureRandom())
    private var secretKey: SecretKeySpec? = null
    private var socket: Socket? = null

    /** Sends the scan datagram and returns the display's reply. */
    fun scan(timeoutMs: Int = 3000): String = DatagramSocket().use { udp ->
        udp.soTimeout = timeoutMs
        val probe = "LV_KITCHEN_DISPLAY_SCAN".toByteArray(Charsets.US_ASCII)
        udp.send(DatagramPacket(probe, probe.size, InetAddress.getByName(host), port))
        val buf = ByteArray(1000)
        val reply = DatagramPacket(buf, buf.size)
        udp.receive(reply)
        String(buf, 0, reply.length, Charsets.UTF_8)
    }

    fun connect() {
        socket?.close()
        socket = Socket(host, port).apply { soTimeout = 10000 }
    }

    /** Sends keyExchange; on an "ok" reply the AES key for this session is derived. */
    fun keyExchange(ownerId: Int): String {
        val body = JsonObject().apply {
            addProperty("cmd", "keyExchange")
            addProperty("key", TWO.modPow(privateKey, PRIME).toString(16))
            addProperty("ownerId", ownerId)
            addProperty("currentTS", System.currentTimeMillis())
        }
        val reply = send(gson.toJson(body), encrypted = false)
        val json = JsonParser.parseString(reply).asJsonObject
        if (json.get("result")?.asString == "ok") {
            val shared = BigInteger(json.get("key").asString, 16).modPow(privateKey, PRIME)
            secretKey = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(hexToBytes(shared.toString(16))), "AES")
        }
        return reply
    }

    /** Sends the receipts (and deleted receipt sync ids) encrypted; returns the decrypted reply. */
    fun sendOrders(orders: JsonArray, deletedOrders: List<Long> = emptyList()): String {
        val body = JsonObject().apply {
            addProperty("cmd", "sendOrders")
            addProperty("currentTs", System.currentTimeMillis())
            addProperty("ver", "1.2")
            add("orders", orders)
            add("deletedOrders", gson.toJsonTree(deletedOrders))
        }
        return send(gson.toJson(body), encrypted = true)
    }

    /** True once the display has closed the connection (the next read meets the end of stream). */
    fun closedByDisplay(): Boolean = socket!!.getInputStream().read() == -1

    override fun close() {
        socket?.close()
    }

    private fun send(plain: String, encrypted: Boolean): String {
        val plainBytes = plain.toByteArray(Charsets.UTF_8)
        val body = if (encrypted) cipher(Cipher.ENCRYPT_MODE, plainBytes) else plainBytes
        val header = "POST / HTTP/1.1\n" +
                "Content-Length: ${body.size}\n" +
                "Content-Type: ${if (encrypted) "application/encrypted" else "application/json"}\n" +
                "Checksum: ${checksum(plainBytes)}\n\n"
        val out = socket!!.getOutputStream()
        out.write(header.toByteArray(Charsets.US_ASCII))
        out.write(body)
        out.flush()
        return readReply(socket!!.getInputStream())
    }

    private fun readReply(input: InputStream): String {
        val headers = mutableMapOf<String, String>()
        while (true) {
            val line = readLine(input)
            if (line.isEmpty()) break
            val colon = line.indexOf(": ")
            if (colon > 0) headers[line.substring(0, colon)] = line.substring(colon + 2)
        }
        val length = headers["Content-Length"]?.toInt() ?: throw IOException("reply without Content-Length")
        val body = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = input.read(body, read, length - read)
            if (n < 0) throw IOException("reply shorter than its Content-Length")
            read += n
        }
        val plain = if (headers["Content-Type"] == "application/encrypted") cipher(Cipher.DECRYPT_MODE, body) else body
        if (headers["Checksum"] != checksum(plain)) throw IOException("reply checksum does not match")
        return String(plain, Charsets.UTF_8)
    }

    private fun readLine(input: InputStream): String {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b == -1) {
                if (line.size() == 0) throw IOException("connection closed by the display")
                break
            }
            if (b == '\n'.code) break
            if (b != '\r'.code) line.write(b)
        }
        return line.toString(Charsets.US_ASCII.name())
    }

    private fun cipher(mode: Int, data: ByteArray): ByteArray {
        val key = secretKey ?: throw IllegalStateException("no key: keyExchange first")
        return Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, key, IV) }.doFinal(data)
    }

    companion object {
        private val TWO = BigInteger.valueOf(2)
        // RFC 3526 group 14, the group the display uses
        private val PRIME = BigInteger(
            "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AACAA68FFFFFFFFFFFFFFFF",
            16
        )
        private val IV = IvParameterSpec("IV_PLACEHOLDER16".toByteArray(Charsets.US_ASCII))

        fun checksum(data: ByteArray): String =
            MessageDigest.getInstance("SHA-1").digest(data).joinToString("") { "%02X".format(it) }

        // the shared secret's hex, left-padded to an even length, two digits per byte
        fun hexToBytes(hex: String): ByteArray {
            val even = if (hex.length % 2 == 1) "0$hex" else hex
            return ByteArray(even.length / 2) { even.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        }

        const val SAMPLE_ORDERS = """[{"syncId":1001,"TSCreated":1700000000000,"TSCreatedOffset":0,
            "cashRegisterName":"POS 1","openReceiptName":"Table 4","merchName":"Ann","openReceiptOrderNo":"12",
            "openReceiptComment":"","diningOption":{"id":1,"order":0,"name":"Dine in","type":"DINE_IN"},
            "voidedItems":[],"voided":[],"itemsToUpdate":[],"isItemGroupingEnabled":false,"receiptItems":[
            {"syncId":5001,"wareName":"Burger","quantity":2000,"productId":11,"comment":"no onions","isWeight":false,
             "options":[{"name":"Cheese","optionId":3}],"variants":[]},
            {"syncId":5002,"wareName":"Lemonade","quantity":1000,"productId":12,"comment":"","isWeight":false,
             "options":[],"variants":[]}]}]"""
    }
}

fun main(args: Array<String>) {
    if (args.isEmpty()) {
        System.err.println("usage: PosClient <ownerId> [orders.json]")
        return
    }
    val ownerId = args[0].toInt()
    val orders = JsonParser.parseString(if (args.size > 1) File(args[1]).readText() else PosClient.SAMPLE_ORDERS).asJsonArray
    PosClient().use { pos ->
        println("scan reply: " + pos.scan())
        pos.connect()
        val keyReply = pos.keyExchange(ownerId)
        println("keyExchange reply: $keyReply")
        if (JsonParser.parseString(keyReply).asJsonObject.get("result")?.asString != "ok") return
        println("sendOrders reply: " + pos.sendOrders(orders))
    }
}
