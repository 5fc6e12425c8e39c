package kds.sync

import com.valsalia.kds.api.OpenReceipt

/**
 * The receipts one sync stored: updated ones first, then inserted ones; existingKeys holds the
 * primary keys of the updated ones.
 */
data class SyncResult(val receipts: List<OpenReceipt>, val existingKeys: Set<Int>)
