/*
 * Runs a local TCP server for POS terminals. It reads HTTP-like framed requests, optionally
 * AES-encrypted after a Diffie-Hellman key exchange, and turns order batches into receipt events.
 * start launches three coroutines linked by channels: the accept loop passes client sockets to a
 * handler, which serves them one at a time on a bounded thread pool and forwards order batches to
 * a dispatcher, which syncs them through the receipt repository and publishes the result on
 * events. One CryptoSession is shared by every connection, so a key exchange on any socket sets
 * the key for later encrypted traffic.
 */
package app.kitchen

import app.core.CryptoUtils
import app.core.KdsRepository
import logging.Logger
import com.google.gson.Gson
import com.valsalia.kds.api.KeyExchangeRequest
import com.valsalia.kds.api.KeyExchangeResponse
import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.api.ResultResponse
import com.valsalia.kds.api.SendOrdersRequest
import com.valsalia.kds.api.SendOrdersResponse
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kds.receipt.ReceiptRepository
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType

class PosService(
    private val receiptRepository: ReceiptRepository,
    private val dataRepository: KdsRepository,
    private val gson: Gson
) : Service {
    /**
     * Shared by all connections; the key set by computeSharedKey stays until the next exchange
     * replaces it.
     */
    private val crypto = CryptoSession()

    data class ReceiveEvent(val newReceipts: List<OpenReceipt>, val changedReceipts: List<OpenReceipt>)

    /**
     * One core thread, at most 10 threads, and extra idle threads die after a minute. Extra
     * threads start only once the 100-slot queue is full, and tasks beyond that are dropped
     * without an exception.
     */
    private val executor = ThreadPoolExecutor(
        1,
        10,
        1L,
        TimeUnit.MINUTES,
        ArrayBlockingQueue<Runnable>(100),
        ThreadPoolExecutor.DiscardPolicy()
    )

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope, so start
     * can relaunch in the same scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    /**
     * A rendezvous channel: dispatchOrders suspends at send until something receives from events.
     */
    private val receiptChannel = Channel<ReceiveEvent>()

    val events: ReceiveChannel<ReceiveEvent>
        get() = receiptChannel

    /**
     * Header lines end in \n and a blank line ends the header. length must be the body's byte
     * count, and the MediaType values are used only through their string form.
     */
    private fun buildHeader(length: Int, checksum: String, encrypted: Boolean): String {
        return String.format(
            "HTTP/1.1 200 OK\nContent-Length: %d\nDevice-ID: %s\nContent-Type: %s\nChecksum: %s\n\n",
            length,
            dataRepository.deviceId,
            if (encrypted) ENCRYPTED_TYPE else JSON_TYPE,
            checksum
        )
    }

    private fun closeSocket(socket: Socket) {
        if (!socket.isClosed)
            socket.close()
        Logger.log("client socket closed")
    }

    /**
     * handleSockets awaits this call inside consumeEach, so only one client is served at a time,
     * and the accept loop waits in send until the current client finishes.
     */
    private suspend fun handleConnection(socket: Socket, receiptMessages: SendChannel<SendOrdersRequest>) {
        withContext(executor.asCoroutineDispatcher()) {
            clientLoop(socket, receiptMessages)
        }
    }

    /**
     * Returns true when the connection should be closed: after an order batch or an owner
     * mismatch. A successful key exchange or an unrecognised command returns false and keeps it
     * open. Commands are found by substring, so the cmd pair must appear without spaces around the
     * colon.
     */
    private suspend fun decodeAndProcess(
        receiptMessages: SendChannel<SendOrdersRequest>,
        data: String,
        socket: Socket
    ): Boolean {
        Logger.log("POS sent: $data")
        val sendOrderToken = "\"cmd\":\"sendOrders\""
        val keyExchangeToken = "\"cmd\":\"keyExchange\""
        return if (data.indexOf(keyExchangeToken) >= 0) {
            val keyExchangeRequest = gson.fromJson(data, KeyExchangeRequest::class.java)
            Logger.log("trying to exchange keys $keyExchangeRequest")
            if (keyExchangeRequest.ownerId == dataRepository.ownerId) {
                // The peer key is parsed as hex. Invalid hex throws, and clientLoop then sends an
                // error reply and closes.
                crypto.computeSharedKey(BigInteger(keyExchangeRequest.key, 16))
                val response = KeyExchangeResponse(
                    crypto.publicKeyHex,
                    dataRepository.ownerId,
                    System.currentTimeMillis()
                )
                val keyExchangeJson = gson.toJson(response)
                // The key exchange reply goes out as plain JSON, because the peer has no shared
                // key yet.
                sendResponse(keyExchangeJson, socket)
            } else {
                val keyExchangeJson = gson.toJson(ResultResponse("owner_id_mismatch"))
                sendResponse(keyExchangeJson, socket)
                return true
            }
            false
        } else if (data.indexOf(sendOrderToken) >= 0) {
            val sendOrdersRequest = gson.fromJson(data, SendOrdersRequest::class.java)
            // send suspends until dispatchOrders takes the batch, so the acknowledgement waits for
            // hand-off but not for the sync itself.
            if (coroutineContext.isActive)
                receiptMessages.send(sendOrdersRequest)
            Logger.log("trying to process orders $data")
            val ids: MutableList<Long> = ArrayList()
            // The acknowledgement echoes each order's syncId in request order. For example, orders
            // with syncIds 7 and 9 give SendOrdersResponse([7, 9]).
            for (order in sendOrdersRequest.orders) {
                ids.add(order.syncId)
            }
            val sendOrdersResponse = gson.toJson(SendOrdersResponse(ids))
            // The acknowledgement is encrypted even if the request came in plain. Without a prior
            // key exchange, encrypt throws into clientLoop's handler.
            val sendOrderResponseEncrypted = crypto.encrypt(sendOrdersResponse)
            sendBinary(sendOrdersResponse, sendOrderResponseEncrypted, socket)
            true
        } else {
            false
        }
    }

    /**
     * The outer loop reopens the server socket after any failure, pausing 500 ms. The 200 ms
     * accept timeout wakes the inner loop regularly so it can see cancellation.
     */
    private suspend fun runServerLoop(messages: SendChannel<Socket>) {
        withContext(Dispatchers.IO) {
            while (isActive)
                try {
                    val socket = ServerSocket(PORT)
                    socket.soTimeout = 200
                    socket.use {
                        Logger.log("listening for new message")
                        while (isActive) {
                            try {
                                val client = socket.accept()
                                messages.send(client)
                            } catch (e: SocketTimeoutException) {
                                // no client within the accept timeout, poll again
                            } catch (e: Throwable) {
                                // Errors are logged only while the server socket is open, which
                                // silences the ones raised by closing it.
                                if (!socket.isClosed)
                                    Logger.error(e)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // The catch also takes CancellationException, but delay then throws again
                    // because the job is cancelled, and that ends the loop.
                    delay(500)
                }
        }
    }

    @Throws(IOException::class)
    private fun readFixedBytes(inputStream: InputStream, size: Int): ByteArray {
        val output = ByteArrayOutputStream()
        for (i in 0 until size) {
            val ch = inputStream.read()
            if (ch != -1) {
                output.write(ch)
            } else {
                throw IOException("End of stream")
            }
        }
        return output.toByteArray()
    }

    private fun readLine(istream: InputStream): String {
        var chr: Int
        val builder = StringBuffer()
        do {
            chr = istream.read()
            val char = chr.toByte().toInt().toChar()
            if (char != '\n' && char != '\r') {
                builder.append(char)
            }
        } while (chr != -1 && chr != '\n'.code)
        return builder.toString()
    }

    private fun sendResponse(messages: String, socket: Socket) {
        // Content-Length counts UTF-8 bytes, not chars; "é" is one char but two bytes.
        val body = messages.toByteArray(StandardCharsets.UTF_8)
        val checksum = CryptoUtils.calculateChecksum(body)
        val header: String = buildHeader(body.size, checksum, false)
        val text = "$header$messages"
        Logger.log("sending: \n$text")
        // The stream is flushed but not closed, so the socket stays open for more requests.
        val out = BufferedOutputStream(socket.getOutputStream())
        out.write(header.toByteArray(StandardCharsets.UTF_8))
        out.write(body)
        out.flush()
    }

    private fun sendBinary(messages: String, output: ByteArray, socket: Socket) {
        // The checksum covers the plaintext JSON, while Content-Length counts the encrypted bytes.
        val checksum = CryptoUtils.calculateChecksum(messages.toByteArray(StandardCharsets.UTF_8))
        val header: String = buildHeader(output.size, checksum, true)
        // The ciphertext is decoded as UTF-8 here only for the log line.
        val text = header + String(output, StandardCharsets.UTF_8)
        Logger.log("sending: \n$text")
        val out = BufferedOutputStream(socket.getOutputStream())
        out.write(header.toByteArray(StandardCharsets.UTF_8))
        out.write(output)
        out.flush()
    }

    /**
     * Each pass reads one request: header lines up to a blank line, then Content-Length body
     * bytes, decrypted if flagged, then processed. The 5 s read timeout makes an idle client throw
     * into the catch, which replies with an error and closes.
     */
    private suspend fun clientLoop(socket: Socket, receiptMessages: SendChannel<SendOrdersRequest>) {
        socket.soTimeout = 5000
        try {
            val input = socket.getInputStream()
            val parser = if (input is BufferedInputStream) {
                input
            } else {
                BufferedInputStream(input, 8192)
            }
            // A client that connects while no one is logged in is closed without any reply.
            if (!dataRepository.isLoggedIn) {
                closeSocket(socket)
                return
            }
            while (coroutineContext.isActive) {
                // These reset for each request; a request without Content-Length reads a zero-byte
                // body.
                var encrypted = false
                var socketClosed = false
                var contentLen = 0
                while (coroutineContext.isActive) {
                    val line = readLine(parser)
                    if (line.indexOf("Content-Type: application/encrypted") >= 0) {
                        encrypted = true
                    }
                    if (line.indexOf("Content-Length: ") >= 0) {
                        // 16 is the length of "Content-Length: ", so "Content-Length: 42" gives
                        // 42. A non-numeric value throws NumberFormatException.
                        contentLen = line.substring(16, line.length).toInt()
                    }
                    if (line.isEmpty()) {
                        break
                    }
                    Logger.log(line)
                    // a lone character means the stream ended
                    if (line.length == 1) {
                        closeSocket(socket)
                        socketClosed = true
                        break
                    }
                }
                // Leaves the request loop without reading a body.
                if (socketClosed) break
                val data = readFixedBytes(parser, contentLen)
                var response = String(data, StandardCharsets.UTF_8)
                Logger.log("content $contentLen actial ${data.size}")
                if (encrypted) {
                    // Decryption throws if no key has been exchanged or the padding does not check
                    // out.
                    response = String(crypto.decrypt(data), StandardCharsets.UTF_8)
                }
                if (decodeAndProcess(receiptMessages, response, socket)) {
                    closeSocket(socket)
                    break
                }
            }
        } catch (exception: Exception) {
            // Any failure sends an error JSON, with the message escaped by gson ("null" when there
            // is none). finally closes the socket even if that write fails.
            Logger.error(exception)
            try {
                sendResponse(
                    "{\"result\":\"error\", \"errorText\":${gson.toJson(exception.message.toString())}}",
                    socket
                )
            } finally {
                closeSocket(socket)
            }
        }
    }

    private suspend fun handleSockets(
        sockets: ReceiveChannel<Socket>,
        receiptMessages: Channel<SendOrdersRequest>
    ) {
        // Sockets are handled one after another. Errors are logged so the loop keeps consuming.
        sockets.consumeEach { socket ->
            try {
                handleConnection(socket, receiptMessages)
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }
    }

    /**
     * Each batch is synced through the repository, and receipts whose key is in existingKeys count
     * as changed, the rest as new. For example, keys A and B with existingKeys {B} give new [A]
     * and changed [B]. The ringtone plays only when sound is on and at least one receipt came
     * back.
     */
    private suspend fun dispatchOrders(messages: ReceiveChannel<SendOrdersRequest>) {
        messages.consumeEach { message ->
            try {
                val result = receiptRepository.syncReceipts(
                    message.orders,
                    message.deletedOrders.toSet()
                )
                val receipts = result.receipts
                val existingKeys = result.existingKeys
                val newReceipts = receipts.filter { it.primaryKey !in existingKeys }
                val changedReceipts = receipts.filter { it.primaryKey in existingKeys }
                if (dataRepository.isSoundEnabled && (newReceipts.isNotEmpty() || changedReceipts.isNotEmpty())) {
                    dataRepository.ringtone?.play()
                }
                receiptChannel.send(ReceiveEvent(newReceipts, changedReceipts))
            } catch (e: Throwable) {
                Logger.error(e)
            }
        }
    }

    @Synchronized
    override fun start() {
        // Cancels loops from an earlier start. Fresh channels are made each time, so a restart
        // does not share queues with the old loops.
        scope.coroutineContext.cancelChildren()
        val sockets = Channel<Socket>()
        val receiptMessages: Channel<SendOrdersRequest> = Channel()
        // runServerLoop switches to Dispatchers.IO itself, so only the other two children need an
        // explicit dispatcher.
        scope.launch {
            launch { runServerLoop(sockets) }
            launch(Dispatchers.IO) { handleSockets(sockets, receiptMessages) }
            launch(Dispatchers.Default) { dispatchOrders(receiptMessages) }
        }
    }

    @Synchronized
    override fun stop() {
        // Only the children are cancelled; the scope stays usable, so start can run again.
        scope.coroutineContext.cancelChildren()
    }

    companion object {
        private const val PORT = 11225
        private val JSON_TYPE = MediaType.parse("application/json")
        private val ENCRYPTED_TYPE = MediaType.parse("application/encrypted")
    }

    // Diffie-Hellman exchange with the POS; the SHA-256 of the shared secret is the AES key
    private class CryptoSession {
        private val TWO = BigInteger.valueOf(2)
        private val PRIME = BigInteger("FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AACAA68FFFFFFFFFFFFFFFF", 16)
        private val iv = IvParameterSpec("IV_PLACEHOLDER16".toByteArray(StandardCharsets.UTF_8))
        /**
         * A random 128-bit probable prime, generated once per session, serves as the private
         * exponent, and the public key is 2 to that power mod PRIME.
         */
        private val privateKey = BigInteger.probablePrime(128, SecureRandom())
        private val publicKey = TWO.modPow(privateKey, PRIME)
        private var remotePublicKey: BigInteger? = null
        private var sharedSecret: BigInteger? = null
        private var secretKey: SecretKeySpec? = null
        /**
         * Encrypt and decrypt share the same key and iv, and each message is processed on its own.
         */
        fun decrypt(response: ByteArray): ByteArray {
            if (secretKey == null) {
                throw RuntimeException("have to exchange keys with POS!")
            }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
            return cipher.doFinal(response)
        }

        fun encrypt(message: String): ByteArray {
            if (secretKey == null) {
                throw RuntimeException("have to exchange keys with POS!")
            }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
            return cipher.doFinal(message.toByteArray(StandardCharsets.UTF_8))
        }

        /**
         * Plain lowercase hex with no prefix, which the peer parses as in decodeAndProcess.
         */
        val publicKeyHex: String
            get() = publicKey.toString(16)

        /**
         * The shared secret is the peer key raised to the private exponent mod PRIME. Its hex form
         * is turned back into bytes and hashed with SHA-256, giving 32 bytes and so an AES-256
         * key. Any earlier key is replaced.
         */
        fun computeSharedKey(remotePublicKey: BigInteger) {
            this.remotePublicKey = remotePublicKey
            sharedSecret = remotePublicKey.modPow(privateKey, PRIME)
            val sha256 = MessageDigest.getInstance("SHA-256")
            sha256.reset()
            sha256.update(CryptoUtils.hexToBytes(sharedSecret?.toString(16)))
            val byteData = sha256.digest()
            secretKey = SecretKeySpec(byteData, "AES")
        }
    }
}
