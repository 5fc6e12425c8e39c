/*
 * Turns a receipt's items into display rows, each paired with the syncIds it stands for. With
 * grouping on, items sharing a ReceiptItemKey collapse into a voided row and an active row, each
 * present only if it has items, while a weighted item keeps its own row with an empty set. Rows
 * keep the order of each group's first item. With grouping off every item becomes its own row with
 * an empty set.
 */
package app.core

import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.api.ReceiptItem
import timber.log.Timber

fun OpenReceipt.toReceiptItems(): List<Pair<ReceiptItem, Set<Long>>> = if (isItemGroupingEnabled) {
    receiptItems.groupItems(voidedItems = voidedItems)
} else {
    receiptItems.map { it.toLocalModel() }
}

// Weighted items are never grouped; all others are grouped by product, variant, name, comment and options
private fun ReceiptItem.toGroupKey(): ReceiptItemKey = if (isWeight) {
    ReceiptItemKey.Ungroupable(syncId = syncId)
} else {
    ReceiptItemKey.Groupable(
        productId = productId,
        variantId = variantId,
        name = wareName,
        comment = comment,
        modifierOptionsIds = options.mapTo(mutableSetOf()) { it.optionId },
    )
}

/**
 * Example: A(qty 2), B(1), A(3) at indices 0, 1, 2 form groups at indices 0 and 1; with nothing
 * voided the rows are A(5) then B(1).
 */
private fun Iterable<ReceiptItem>.groupItems(voidedItems: Set<Long>): List<Pair<ReceiptItem, Set<Long>>> = this
    .withIndex()
    .groupBy { (_, value) -> value.toGroupKey() }
    .map { (key, group) ->
        when (key) {
            is ReceiptItemKey.Groupable -> group.mergeGroup(voidedItems)
            is ReceiptItemKey.Ungroupable -> {
                // A syncId should occur once; a repeat is logged and each copy still gets its own
                // row.
                if (group.size > 1) {
                    Timber.e(
                        IllegalStateException(
                            "ReceiptItem with syncId=${key.syncId} is ungroupable, " +
                                    "but there is more than one occurrence"
                        )
                    )
                }
                IndexedValue(group.first().index, group
                    .map { (_, value) -> value.toLocalModel() })
            }
        }
    }
    .sortedBy(IndexedValue<List<Pair<ReceiptItem, Set<Long>>>>::index)
    .flatMap(IndexedValue<List<Pair<ReceiptItem, Set<Long>>>>::value)

// Sums the quantities of voided and active items separately; the voided entry comes first
private fun List<IndexedValue<ReceiptItem>>.mergeGroup(voidedItems: Set<Long>): IndexedValue<List<Pair<ReceiptItem, Set<Long>>>> {
    var activeTotal = 0
    var voidedTotal = 0
    // The last item seen on each side supplies every field of its merged row except quantity.
    var activeTemplate: ReceiptItem? = null
    var voidedTemplate: ReceiptItem? = null
    val activeSyncIds = mutableSetOf<Long>()
    val voidedSyncIds = mutableSetOf<Long>()

    for ((_, item) in this) {
        if (voidedItems.contains(item.syncId)) {
            voidedSyncIds += item.syncId
            voidedTotal += item.quantity
            voidedTemplate = item
        } else {
            activeSyncIds += item.syncId
            activeTotal += item.quantity
            activeTemplate = item
        }
    }

    val activeModel = activeTemplate
        ?.copy(quantity = activeTotal)
        ?.let { it to activeSyncIds }
    val voidedModel = voidedTemplate
        ?.copy(quantity = voidedTotal)
        ?.let { it to voidedSyncIds }

    return IndexedValue(this.first().index, listOfNotNull(voidedModel, activeModel))
}

private fun ReceiptItem.toLocalModel(): Pair<ReceiptItem, Set<Long>> = this to emptySet()
