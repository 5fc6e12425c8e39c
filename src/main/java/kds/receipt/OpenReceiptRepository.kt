/*
 * Stores open and archived receipts in a Realm database and merges synced receipts into them.
 * syncReceipts runs one write transaction: it merges each incoming receipt into every stored
 * receipt, flags the deleted ones, saves the stored set, and then inserts incoming receipts whose
 * items are not yet stored under new primary keys. Archiving, closing and preparing only change
 * flags and timestamps on stored rows. Reads and the observed flow return unmanaged copies made
 * with copyFromRealm, so callers can hold them outside a transaction.
 */
package kds.receipt

import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.api.ReceiptItem
import com.valsalia.kds.api.Voided
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.notifications.UpdatedResults
import io.realm.kotlin.query.Sort
import kds.sync.SyncResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OpenReceiptRepository(private val realm: Realm) : ReceiptRepository {

    companion object {
        /**
         * Returns the largest stored primaryKey, or 0 when there are no receipts, so the first key
         * handed out is 1.
         */
        private fun TypedRealm.getMaxPrimaryKey(): Int {
            return query(OpenReceipt::class, "TRUEPREDICATE")
                .max("primaryKey", Int::class)
                .find() ?: 0
        }
    }

    /**
     * Changes the stored receipt in place and reports whether it changed. Because it is called for
     * every incoming and stored pair, voids and updates match on item syncIds even when the
     * receipt syncIds differ.
     */
    private fun mergeReceipt(old: OpenReceipt, new: OpenReceipt): Boolean {
        // Starts as true only for the same receipt while the incoming one is active; otherwise
        // only the item matches below can set it.
        var updated = old.syncId == new.syncId && new.isActive
        val oldSyncIds = old.receiptItems.map { it.syncId }
        val newVoidedItemsSyncIds = oldSyncIds.intersect(new.voidedItems)
        // Partial voids are keyed by the stored item's syncId. If two entries share a syncId,
        // associateBy keeps the last one.
        val restActualVoided = new.voided.filter { it.syncId in oldSyncIds }.associateBy { it.syncId }

        if (new.syncId == old.syncId) {
            // Records the void count before this merge adds to it.
            old.numberOfVoidedItemsBeforeUpdate = old.voidedItems.size
        }

        if (newVoidedItemsSyncIds.isNotEmpty()) {
            old.voidedItems.addAll(newVoidedItemsSyncIds)
            updated = true
        }

        if (restActualVoided.isNotEmpty()) {
            // Split each partially voided item into its voided part and the remaining part.
            old.receiptItems = old.receiptItems.flatMap { oldReceiptItem ->
                val restVoided = restActualVoided[oldReceiptItem.syncId]
                if (restVoided == null) {
                    listOf(oldReceiptItem)
                } else {
                    // Example: a stored item of quantity 3 with a partial void of 1 becomes a
                    // voided entry of 1 under syncIdNew and a remaining entry of 2 under the old
                    // syncId. A void of 3 leaves a remainder of 0, which is dropped.
                    val voidedEntry = oldReceiptItem.copy(
                        quantity = restVoided.quantity,
                        syncId = restVoided.syncIdNew
                    )
                    val actualEntry = oldReceiptItem.copy(
                        quantity = oldReceiptItem.quantity - restVoided.quantity
                    )
                    listOfNotNull(voidedEntry, actualEntry.takeIf { it.quantity > 0 })
                }
            }.toRealmList()
            // Marks the split-off parts as voided by their new syncIds.
            old.voidedItems.addAll(restActualVoided.map { it.value.syncIdNew })
            updated = true
        }

        // Only flags a change; no item fields are copied from the incoming receipt.
        val diff = oldSyncIds.intersect(new.itemsToUpdate)
        if (diff.isNotEmpty()) {
            updated = true
        }

        // Name, comment and dining option come from the incoming receipt only when something above
        // matched.
        if (updated) {
            old.openReceiptName = new.openReceiptName
            old.openReceiptComment = new.openReceiptComment
            old.diningOption = new.diningOption
        }

        return updated
    }

    override suspend fun syncReceipts(receipts: List<OpenReceipt>, deletedReceiptsSyncIds: Set<Long>): SyncResult {
        val result = linkedMapOf<Int, OpenReceipt>()
        val updated = linkedSetOf<Int>()
        realm.write {
            syncReceiptsInTransaction(
                receipts,
                deletedReceiptsSyncIds,
                result,
                updated
            )
        }
        return SyncResult(result.values.toList(), updated)
    }

    private fun MutableRealm.syncReceiptsInTransaction(
        receipts: List<OpenReceipt>,
        deletedReceiptsSyncIds: Set<Long>,
        result: MutableMap<Int, OpenReceipt>,
        updated: MutableSet<Int>
    ) {
        val existingOpenReceipts = query(OpenReceipt::class).find()
        // Computed before any insert, so the new keys continue from the current maximum.
        val newReceiptsLastPrimaryKey = getMaxPrimaryKey() + 1
        receipts.forEach { new ->
            existingOpenReceipts.forEach { old ->
                val merged = mergeReceipt(old, new)
                if (merged) {
                    updated.add(old.primaryKey)
                }
            }
        }

        existingOpenReceipts.forEach { old ->
            if (old.syncId in deletedReceiptsSyncIds) {
                // Deletion is a soft flag; the row stays stored.
                old.deleted = true
            }
        }

        // Writes the merged stored receipts back, replacing every field by primary key.
        existingOpenReceipts.forEach { copyToRealm(it, UpdatePolicy.ALL) }
        // Only receipts that a merge changed are reported, as unmanaged snapshots.
        copyFromRealm(existingOpenReceipts.filter { it.primaryKey in updated })
            .forEach {
                result[it.primaryKey] = it
            }

        val receiptsItemsSyncIds = existingOpenReceipts.flatMap { it.receiptItems.map { it.syncId } }
        val associatedWithExistingSyncIds = receiptsItemsSyncIds.toSet()
        // The filter also rewrites each incoming receipt's items, dropping any item already
        // stored. Example: incoming items A and B with A already stored leaves a new receipt with
        // only B. A receipt left with no items is not inserted.
        val uniqueNewReceipts = receipts
            .filter { newReceipt ->
                val actualItems = newReceipt.receiptItems.filterNot { it.syncId in associatedWithExistingSyncIds }
                newReceipt.receiptItems = actualItems.toRealmList()
                newReceipt.receiptItems.isNotEmpty()
            }
        var keysSequence = newReceiptsLastPrimaryKey
        uniqueNewReceipts.forEach {
            it.primaryKey = keysSequence
            keysSequence += 1
        }
        uniqueNewReceipts.forEach { copyToRealm(it) }
        // The result's insertion order puts updated receipts first, then new ones.
        uniqueNewReceipts.forEach { result[it.primaryKey] = it }
    }

    override suspend fun getArchivedReceipts(): List<OpenReceipt> {
        // Newest closed first, with no limit.
        val receipts = realm.query(OpenReceipt::class, "archived = true")
            .sort(OpenReceipt::closedDateTime.name, Sort.DESCENDING)
            .find()
        return realm.copyFromRealm(receipts)
    }

    override suspend fun getArchivedLimited(limit: Int): List<OpenReceipt> {
        // Oldest closed first, capped at limit.
        val receipts = realm.query(OpenReceipt::class, "archived = $0", true)
            .sort(OpenReceipt::closedDateTime.name, Sort.ASCENDING)
            .limit(limit)
            .find()
        return realm.copyFromRealm(receipts)
    }

    override suspend fun deleteArchived() {
        realm.write {
            delete(query(OpenReceipt::class, "archived = true"))
        }
    }

    override suspend fun unarchiveReceipt(openReceipt: OpenReceipt) {
        return realm.write {
            val receipt = query(OpenReceipt::class, "primaryKey = $0", openReceipt.primaryKey)
                .find().first()
            receipt.archived = false
        }
    }

    override suspend fun countArchived(): Long {
        return realm.query(OpenReceipt::class, "archived = true")
            .count()
            .find()
    }

    override suspend fun closeReceipt(receiptId: Int, at: Long) {
        realm.write {
            val receipt = query(OpenReceipt::class, "primaryKey = $0", receiptId).find().firstOrNull()
                    ?: return@write
            receipt.archived = true
            // closedTime comes from the caller; closedDateTime is the wall clock and drives the
            // archive sort order.
            receipt.closedTime = at
            receipt.closedDateTime = System.currentTimeMillis()
        }
    }

    override suspend fun deleteArchivedReceipts(receipts: List<OpenReceipt>) {
        realm.write {
            // Deletes only archived receipts among the given keys; open ones are kept.
            delete(
                query(OpenReceipt::class, "archived = true")
                    .query("primaryKey in $0", receipts.map { it.primaryKey })
                    .find()
            )
        }
    }

    override suspend fun setItemsPrepared(receiptId: Int, itemsIds: Set<Long>, prepared: Boolean) {
        realm.write {
            val receipt = query(OpenReceipt::class, "primaryKey = $0", receiptId).find().firstOrNull()
                    ?: return@write
            receipt.receiptItems.forEach { item ->
                if (item.syncId in itemsIds) {
                    item.isPrepared = prepared
                }
            }
            copyToRealm(receipt)
        }
    }

    override fun observeOpenReceipts(): Flow<List<OpenReceipt>> {
        return realm
            .query(OpenReceipt::class, "archived = $0", false)
            .sort("chronometer")
            .asFlow()
            .map { change ->
                when (change) {
                    is InitialResults -> change.list
                    is UpdatedResults -> change.list
                }
            }
            .map {
                // Copies detach the objects from Realm so the list can be used after the results
                // change.
                realm.copyFromRealm(it)
            }
    }
}
