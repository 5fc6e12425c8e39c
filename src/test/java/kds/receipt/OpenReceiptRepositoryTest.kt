/*
 * Tests OpenReceiptRepository against a realm that each test instance opens for itself, so every
 * test starts with no receipts. Receipts come in through syncReceipts, which takes POS receipts
 * plus a set of POS syncIds to delete and reports the primary keys it touched. The open list is
 * read from the first emission of observeOpenReceipts, and closing moves a receipt into the
 * archive that the other calls list, count, recall and trim. The ordering checks rely on each
 * close getting a later closedDateTime than the one before it.
 */
package kds.receipt

import com.valsalia.kds.api.DiningOption
import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.api.Option
import com.valsalia.kds.api.ReceiptItem
import com.valsalia.kds.api.Variant
import com.valsalia.kds.api.Voided
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.realmSetOf
import io.realm.kotlin.ext.toRealmList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OpenReceiptRepositoryTest {

    // Built as AppModule builds it
    private val repository = OpenReceiptRepository(
        Realm.open(
            RealmConfiguration.Builder(
                setOf(OpenReceipt::class, ReceiptItem::class, Variant::class, DiningOption::class, Voided::class, Option::class)
            ).schemaVersion(2).deleteRealmIfMigrationNeeded().build()
        )
    )

    /**
     * Each pair is (item syncId, quantity); receipt(100, 1L to 1000) gives receipt 100 with one
     * item, syncId 1, quantity 1000.
     */
    private fun receipt(syncId: Long, vararg items: Pair<Long, Int>) = OpenReceipt().apply {
        this.syncId = syncId
        receiptItems = items.map { (id, quantity) -> ReceiptItem(syncId = id, quantity = quantity) }.toRealmList()
    }

    /**
     * The first emission is the current open list, so this reads a snapshot rather than following
     * later writes.
     */
    private suspend fun open() = repository.observeOpenReceipts().first()

    /**
     * Key 3 is closed with closedTime 3000; the sleep keeps closedDateTime strictly increasing,
     * which the newest-first and oldest-first assertions depend on.
     */
    private suspend fun closeInTurn(vararg keys: Int) = keys.forEach {
        repository.closeReceipt(it, 1000L * it)
        Thread.sleep(5) // each close gets its own closedDateTime
    }

    @Test
    fun posReceiptsAreStoredAndMerged() = runBlocking {
        // Nothing is stored yet, so receipt 100 gets key 1 and no key counts as existing.
        val first = repository.syncReceipts(listOf(receipt(100, 1L to 1000, 2L to 5000, 3L to 1000)), emptySet())
        assertEquals(listOf(1), first.receipts.map { it.primaryKey })
        assertEquals(emptySet<Int>(), first.existingKeys)

        // Item 1 voided, 2000 of item 2 voided under syncId 22, renamed, and item 4 added
        val update = receipt(100, 1L to 1000, 2L to 5000, 3L to 1000, 4L to 1000).apply {
            // The second sync brings the same syncId 100 with a new name, a void of item 1, a
            // partial void of item 2 and a new item 4.
            openReceiptName = "Table 5"
            voidedItems = realmSetOf(1L)
            voided = realmListOf(Voided().apply { syncId = 2; syncIdNew = 22; quantity = 2000 })
        }
        val second = repository.syncReceipts(listOf(update), emptySet())
        // Key 1 is reported as existing, and the new item 4 is split off into a second receipt
        // with key 2 rather than being added to key 1.
        assertEquals(setOf(1), second.existingKeys)
        assertEquals(listOf(1, 2), second.receipts.map { it.primaryKey })

        val (merged, added) = open()
        assertEquals("Table 5", merged.openReceiptName)
        // The 2000 voided from item 2 become their own line under syncId 22, leaving 5000 - 2000 =
        // 3000 on item 2.
        assertEquals(listOf(1L to 1000, 22L to 2000, 2L to 3000, 3L to 1000), merged.receiptItems.map { it.syncId to it.quantity })
        assertEquals(setOf(1L, 22L), merged.voidedItems)
        assertEquals(listOf(4L), added.receiptItems.map { it.syncId })

        // Deleting syncId 100 flags both receipts that came from it, keys 1 and 2, as deleted
        // instead of removing them from the open list.
        val third = repository.syncReceipts(emptyList(), setOf(100L))
        assertTrue(third.receipts.isEmpty())
        assertEquals(listOf(true, true), open().map { it.deleted })
    }

    @Test
    fun openListFollowsWritesAndClosedTicketIsArchivedWithItsTime() = runBlocking {
        // An unlimited channel means send never suspends, so the collector never holds up a write.
        val emissions = Channel<List<Long>>(Channel.UNLIMITED)
        // Collecting on Default keeps the collector running while the test body blocks this
        // thread.
        val collector = launch(Dispatchers.Default) {
            repository.observeOpenReceipts().collect { list -> emissions.send(list.map { it.syncId }) }
        }
        withTimeout(5000) {
            assertEquals(emptyList<Long>(), emissions.receive())
            repository.syncReceipts(listOf(receipt(100, 1L to 1000), receipt(200, 2L to 1000)), emptySet())
            assertEquals(listOf(100L, 200L), emissions.receive())
            val before = System.currentTimeMillis()
            // Key 1 is receipt 100, the first one synced, so only 200 is left open.
            repository.closeReceipt(1, 95_000)
            assertEquals(listOf(200L), emissions.receive())

            val closed = repository.getArchivedReceipts().single()
            assertEquals(100L, closed.syncId)
            assertEquals(95_000L, closed.closedTime)
            // closedTime is the value passed in, while closedDateTime comes from the clock at the
            // moment of closing.
            assertTrue(closed.closedDateTime >= before)
        }
        collector.cancel()
    }

    @Test
    fun archiveListsNewestFirstRecallsAndClears() = runBlocking {
        repository.syncReceipts(listOf(receipt(100, 1L to 1000), receipt(200, 2L to 1000), receipt(300, 3L to 1000)), emptySet())
        closeInTurn(1, 2)
        // Newest first: 200 was closed after 100.
        assertEquals(listOf(200L, 100L), repository.getArchivedReceipts().map { it.syncId })

        // last() of the newest-first list is 100, the oldest closed, which goes back into the open
        // list.
        repository.unarchiveReceipt(repository.getArchivedReceipts().last())
        assertEquals(listOf(100L, 300L), open().map { it.syncId }.sorted())
        assertEquals(listOf(200L), repository.getArchivedReceipts().map { it.syncId })

        // Only archived receipts are cleared; open ones stay.
        repository.deleteArchived()
        assertEquals(0L, repository.countArchived())
        assertEquals(listOf(100L, 300L), open().map { it.syncId }.sorted())
    }

    @Test
    fun setItemsPreparedMarksOnlyTheGivenItems() = runBlocking {
        repository.syncReceipts(listOf(receipt(100, 1L to 1000, 2L to 1000, 3L to 1000)), emptySet())
        repository.setItemsPrepared(1, setOf(1L, 3L), true)
        // Key 7 matches no receipt, so the call neither fails nor changes anything.
        repository.setItemsPrepared(7, setOf(2L), true) // no such receipt: nothing happens
        assertEquals(listOf(true, false, true), open().single().receiptItems.map { it.isPrepared })

        // Passing false clears only item 3, leaving item 1 marked.
        repository.setItemsPrepared(1, setOf(3L), false)
        assertEquals(listOf(true, false, false), open().single().receiptItems.map { it.isPrepared })
    }

    @Test
    fun trimmingRemovesTheOldestClosedReceipts() = runBlocking {
        repository.syncReceipts((1..4).map { receipt(it * 100L, it.toLong() to 1000) }, emptySet())
        // The close order is 300, 100, 200, and receipt 400 stays open.
        closeInTurn(3, 1, 2)
        assertEquals(3L, repository.countArchived())

        // As ReceiptSyncService does with a limit of 1: the 2 above it, oldest closed first
        val removed = repository.getArchivedLimited(2)
        // With three archived, the two oldest closed come back oldest first, leaving the newest,
        // 200.
        assertEquals(listOf(300L, 100L), removed.map { it.syncId })
        repository.deleteArchivedReceipts(removed)

        assertEquals(listOf(200L), repository.getArchivedReceipts().map { it.syncId })
        assertEquals(listOf(400L), open().map { it.syncId })
    }
}
