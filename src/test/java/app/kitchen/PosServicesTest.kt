/*
 * Drives the account-scope services over a local socket with PosClient, acting as the POS. It
 * checks that order batches are stored and merged, that a different owner's key exchange is
 * refused, that sound and analytics follow new tickets, and that discovery scans are answered.
 * Setup waits for port 11225 to be free, writes the signed-in preferences, installs a recording
 * analytics handler, starts the scope and retries connecting. Tests key-exchange first and
 * reconnect before every further batch, because the display closes a connection once it has
 * replied.
 */
package app.kitchen

import android.media.AudioManager
import android.media.RingtoneManager
import android.provider.Settings
import app.core.AnalyticsTracker
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.core.BaseApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import pos.PosClient
import java.net.ServerSocket
import java.util.Collections

/** Jobs 5, 6 and 13 (ticket analytics): the account-scope services as ServiceManager starts them, a POS on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class PosServicesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val deps get() = BaseApplication.applicationComponent
    /**
     * Synchronized because the analytics handler appends from the services' side while waitFor
     * reads its size from the test thread.
     */
    private val tracked = Collections.synchronizedList(mutableListOf<Pair<String, String>>())
    /**
     * One client per test, reconnected as needed; closed in teardown.
     */
    private val pos = PosClient()

    /**
     * Preferences, ANDROID_ID and the handler are all set before startAccountScope, so nothing the
     * scope does can run ahead of them.
     */
    @Before
    fun signedInOwnerAndStartedScope() {
        // the POS must reach this display, not one still closing or another program on the port
        waitFor { runCatching { ServerSocket(11225).close() }.isSuccess }
        // as a successful sign-in leaves it
        app.getSharedPreferences("settings", 0).edit().putInt("owner_id", OWNER).putString("cookie", "c00k1e")
            .putString("display_name", "Grill screen").putBoolean("enable_sound", false).commit()
        // Becomes the deviceId in the scan reply checked at the discovery test.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "kds-device-1")
        // Records the event name with the parameters' text; the ticket test parses that text back
        // as JSON.
        AnalyticsTracker.setHandler { event, params -> tracked += event to params.toString() }
        deps.serviceManager().startAccountScope()
        // runCatching turns refused connections into retries until the scope is listening, within
        // waitFor's 5 s.
        waitFor { runCatching { pos.connect() }.isSuccess }
    }

    @After
    fun stop() {
        // The client is closed before the scope stops; stopping the scope frees port 11225 for the
        // next test's setup wait.
        pos.close()
        deps.serviceManager().stopAccountScope()
    }

    @Test
    fun ordersAreStoredMergedAndAnsweredWithTheirSyncIds() {
        assertEquals("ok", json(pos.keyExchange(OWNER))["result"].asString)
        // Receipt 1001 is named and has items 5001 and 5002; receipt 1002 is unnamed and has item
        // 5003.
        val reply = json(pos.sendOrders(orders(receipt(1001, "Table 4", 5001, 5002), receipt(1002, "", 5003))))
        // This compares the JSON array's text, so the syncIds must come back in sent order with no
        // spaces.
        assertEquals("[1001,1002]", reply["processed"].toString())
        // Storage lags the reply, so this polls; sorting removes any dependence on store order.
        waitFor { open().map { it.syncId }.sorted() == listOf(1001L, 1002L) }

        // the display closed that connection; the next one keeps the session key and is answered too
        pos.connect()
        // The same receipt 1001 sent again with voidedItems [5001], as the POS would send a void.
        val void = receipt(1001, "Table 4", 5001, 5002).apply { add("voidedItems", JsonArray().apply { add(5001) }) }
        assertEquals("[1001]", json(pos.sendOrders(orders(void)))["processed"].toString())
        // single fails if the resend created a second 1001, so this proves a merge and not an
        // insert.
        waitFor { open().single { it.syncId == 1001L }.voidedItems == setOf(5001L) }
    }

    @Test
    fun anotherOwnersKeyExchangeIsRefusedAndClosed() {
        assertEquals("ok", json(pos.keyExchange(OWNER))["result"].asString)
        // Frees the display for the second client; the owner's session key should outlive this
        // connection.
        pos.close()
        PosClient().use { other ->
            other.connect()
            // Owner 78 against the stored 77; the reply must match this exact text.
            assertEquals("""{"result":"owner_id_mismatch"}""", other.keyExchange(OWNER + 1))
            assertTrue(other.closedByDisplay())
        }
        // the refused exchange left the owner's session key in place
        pos.connect()
        // No new key exchange precedes this, so acceptance shows the refused exchange left the key
        // intact.
        assertEquals("[4001]", json(pos.sendOrders(orders(receipt(4001, "", 8001))))["processed"].toString())
    }

    @Test
    fun newOrdersRingOnlyWithSoundOn() {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Duration 500 ms, no preparation delay, so the shadow player can prepare the default
        // notification sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(500, 0))
        // A nonzero ring volume, so enable_sound is the only thing that differs between the two
        // batches.
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        val players = Collections.synchronizedList(mutableListOf<ShadowMediaPlayer>())
        // Captures every player created, to count those that reach STARTED.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        pos.keyExchange(OWNER)

        pos.sendOrders(orders(receipt(2001, "", 6001)))
        // A tracked event shows the batch was handled; with sound off from setup, no player may
        // have started.
        waitFor { tracked.size == 1 }
        assertEquals(0, players.count { it.state == ShadowMediaPlayer.State.STARTED })

        // commit writes synchronously, so the setting is in place before the next batch arrives.
        app.getSharedPreferences("settings", 0).edit().putBoolean("enable_sound", true).commit()
        pos.connect()
        pos.sendOrders(orders(receipt(2002, "", 6002)))
        waitFor { players.count { it.state == ShadowMediaPlayer.State.STARTED } == 1 }
    }

    @Test
    fun discoveryScanIsAnsweredWithNameAndId() {
        var reply: String? = null
        // A failed scan yields null and the loop retries; waitFor's final assert runs the scan
        // once more.
        waitFor { reply = runCatching { pos.scan(300) }.getOrNull(); reply != null }
        // A string comparison, so key order and spacing in the reply matter too.
        assertEquals(
            """{"name":"Grill screen","deviceId":"kds-device-1","cmd":"scan","ver":"1.2","type":"lv_kitchen_display"}""",
            reply
        )
    }

    @Test
    fun newTicketAndVoidAreTracked() {
        pos.keyExchange(OWNER)
        val item = JsonObject().apply {
            // Quantity 1500 alongside receipt item 7001 at 1000 gives two line items and 2500,
            // shown as "2.5" items.
            addProperty("syncId", 7002); addProperty("quantity", 1500); addProperty("comment", "no ice")
            add("options", JsonParser.parseString("""[{"name":"Lemon","optionId":4}]"""))
        }
        val ticket = receipt(3001, "", 7001).apply { getAsJsonArray("receiptItems").add(item) }
        pos.sendOrders(orders(ticket))
        waitFor { tracked.size == 1 }
        // Both sides pass through JSONObject, which strips the whitespace of the multi-line
        // expected text. Name is "No" because openReceiptName is empty.
        assertEquals(
            "New order ticket" to JSONObject(
                """{"Name":"No","Order number":"Yes","Number of line items":"2","Number of items":"2.5",
                "Modifiers applied":"Yes","Number of modifier options":"1","Comments to line items":"Yes",
                "Number of line items with comment":"1","Comment to order":"No"}"""
            ).toString(),
            tracked[0].first to JSONObject(tracked[0].second).toString()
        )
        // the same event reaches Firebase through the INFO log
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event new_order_ticket") })

        pos.connect()
        // Voiding 7001 on receipt 3001 yields a second event of type "Void line item".
        pos.sendOrders(orders(receipt(3001, "", 7001).apply { add("voidedItems", JsonArray().apply { add(7001) }) }))
        waitFor { tracked.size == 2 }
        assertEquals("Other activity" to """{"Event type":"Void line item"}""", tracked[1])
    }

    /**
     * The flow's first emission is the current snapshot of open receipts.
     */
    private fun open(): List<OpenReceipt> = runBlocking { deps.receiptRepository().observeOpenReceipts().first() }

    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    private fun receipt(syncId: Long, name: String, vararg itemIds: Long) = JsonObject().apply {
        addProperty("syncId", syncId)
        addProperty("openReceiptName", name)
        add("receiptItems", JsonArray().apply {
            // Each item gets quantity 1000, which the ticket test counts as one item.
            itemIds.forEach { add(JsonObject().apply { addProperty("syncId", it); addProperty("quantity", 1000) }) }
        })
    }

    private fun orders(vararg receipts: JsonObject) = JsonArray().apply { receipts.forEach { add(it) } }

    /**
     * Polls every 20 ms for up to 5 s, then asserts once more, so a timeout fails the test and the
     * condition runs one extra time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    private companion object {
        /**
         * The owner_id written at setup; OWNER + 1 serves as the foreign owner.
         */
        const val OWNER = 77
    }
}
