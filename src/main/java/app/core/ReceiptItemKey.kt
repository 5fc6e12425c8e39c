/*
 * Grouping key: ungroupable items compare by syncId alone, groupable ones by all five fields.
 */
package app.core

sealed interface ReceiptItemKey {

    @JvmInline
    value class Ungroupable(val syncId: Long) : ReceiptItemKey

    data class Groupable(
        val productId: Long,
        val variantId: Long?,
        val name: String,
        val comment: String?,
        val modifierOptionsIds: Set<Int>,
    ) : ReceiptItemKey
}
