/*
 * Answers discovery scans on the local network: the service binds a UDP socket on port 11225,
 * waits for datagrams, and replies to any sender whose payload equals scanMessage with a JSON
 * ScanResponse holding the repository's display name and device id. start and stop share one
 * CompositeDisposable, so each start replaces the previous listener and stop disposes it. Disposal
 * closes the socket, which unblocks the pending receive, and then the using cleanup closes the
 * channel. Socket failures go through retryWhen, which retries after a delay until the limit is
 * reached.
 */
package app.kitchen

import com.google.gson.Gson
import com.valsalia.kds.api.ScanResponse
import app.core.KdsRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.nio.channels.DatagramChannel
import java.util.concurrent.TimeUnit

/**
 * Listens for broadcast scan messages and responds.
 */
class BroadcastDiscovery(
    private val scheduler: Scheduler,
    private val dataRepository: KdsRepository,
    private val gson: Gson
) : Service {

    /**
     * Holds at most the one listener subscription; it is cleared before every new subscription.
     */
    private val disposables = CompositeDisposable()

    /**
     * Synchronized with stop, so a clear and a re-subscribe never interleave with a concurrent
     * stop.
     */
    @Synchronized override fun start() {
        disposables.clear()
        disposables.add(
            listenForScans()
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(::doNothing) { Logger.error(it) }
        )
    }

    @Synchronized override fun stop() {
        disposables.clear()
    }

    /**
     * Completable.using ties the channel's lifetime to the subscription: disposal or a terminal
     * event runs the third lambda.
     */
    private fun listenForScans(): Completable =
        Completable.using(
            { openChannel() },
            { channel -> Completable.create { emitter -> listenOn(channel, emitter) } },
            { channel ->
                if (channel.isConnected) {
                    // Runs only for a connected channel; closing the socket ends a pending receive.
                    channel.disconnect()
                }
                // The channel is closed every time, whether or not it was connected.
                channel.close()
            }
        )
            .retryWhen { errors ->
                errors.scan(0) { acc, _ -> acc + 1 }
                    .flatMap { attempt ->
                        if (attempt < maxRetryCount) Flowable.timer(3, TimeUnit.SECONDS)
                        else Flowable.error<Long>(Exception("Connection error"))
                    }
            }

    private fun openChannel() = DatagramChannel.open()

    // Completion callback; nothing to do.
    private fun doNothing() {}

    private fun closeSocket(socket: DatagramSocket) {
        if (!socket.isClosed) {
            socket.close()
        }
    }

    /**
     * Runs blocking on the scheduler thread until the emitter is disposed or the socket fails; a
     * bind failure (for example, port already in use) is turned into an error that retryWhen can
     * retry.
     */
    private fun listenOn(channel: DatagramChannel, emitter: CompletableEmitter) {
        val socket: DatagramSocket = try {
            channel.socket().apply { bind(InetSocketAddress(PORT)) }
        } catch (e: Exception) {
            // Report the error so that retryWhen can retry
            emitter.onError(Exception("Connection error"))
            return
        }

        Logger.debug("listening for broadcast")

        // Datagrams longer than 1000 bytes are silently truncated to the buffer size.
        val receivedData = ByteArray(1000)
        val packet = DatagramPacket(receivedData, receivedData.size)
        socket.broadcast = true
        // Closing the socket on dispose unblocks the pending receive
        emitter.setCancellable { closeSocket(socket) }
        try {
            while (!emitter.isDisposed) {
                socket.receive(packet)

                // packet.length is the byte count of the latest datagram, so only the bytes just
                // received are decoded.
                val message = String(receivedData, 0, packet.length, Charsets.UTF_8)
                Logger.debug("message received: $message")
                // Only an exact, case-sensitive match gets a reply; the reply goes back to the
                // sender's own address and port.
                if (message == scanMessage) {
                    val response = gson.toJson(
                        ScanResponse(dataRepository.displayName, dataRepository.deviceId)
                    )
                    Logger.debug("responded with: $response")
                    val buf = response.toByteArray(Charsets.UTF_8)
                    val sendPacket = DatagramPacket(
                        buf, buf.size, packet.address, packet.port
                    )
                    socket.send(sendPacket)
                }
            }
        } catch (e: Exception) {
            // After disposal, the exception comes from the socket being closed on purpose, so it
            // is swallowed rather than reported.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
        } finally {
            if (!socket.isClosed) {
                socket.close()
            }
        }
    }

    companion object {
        private val scanMessage = "LV_KITCHEN_DISPLAY_SCAN"
        private const val PORT = 11225
        private const val maxRetryCount = 5
    }

}
