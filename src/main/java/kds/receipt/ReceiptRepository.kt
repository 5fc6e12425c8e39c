/*
 * Declares the receipt store's operations. Every one except observeOpenReceipts suspends, and
 * observeOpenReceipts returns a Flow of the open list. Receipts are addressed by an Int primary
 * key, the key each receipt in SyncResult carries, not by syncId.
 */
package kds.receipt

import com.valsalia.kds.api.OpenReceipt
import kds.sync.SyncResult
import kotlinx.coroutines.flow.Flow

interface ReceiptRepository {

    suspend fun syncReceipts(receipts: List<OpenReceipt>, deletedReceiptsSyncIds: Set<Long>): SyncResult

    suspend fun getArchivedReceipts(): List<OpenReceipt>

    suspend fun getArchivedLimited(limit: Int): List<OpenReceipt>

    suspend fun deleteArchived()

    suspend fun unarchiveReceipt(openReceipt: OpenReceipt)

    suspend fun countArchived(): Long

    suspend fun closeReceipt(receiptId: Int, at: Long)

    suspend fun deleteArchivedReceipts(receipts: List<OpenReceipt>)

    suspend fun setItemsPrepared(receiptId: Int, itemsIds: Set<Long>, prepared: Boolean)

    fun observeOpenReceipts(): Flow<List<OpenReceipt>>
}
