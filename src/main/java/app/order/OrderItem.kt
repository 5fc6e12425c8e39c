package app.order

import com.valsalia.kds.api.ReceiptItem

/**
 * One row of a receipt column, in display order (see OrderAdapter.updateReceipt).
 */
sealed class OrderItem {

    class Header(
        val title: String,
        val merchName: String,
        val warningTime: ElapsedTime,
        val expiredTime: ElapsedTime,
        val chronometer: Long,
        val primaryKey: Int
    ) : OrderItem()

    class Cancel(val text: String, val primaryKey: Int) : OrderItem()

    class DiningOption(val name: String, val primaryKey: Int) : OrderItem()

    class OpenComment(val comment: String, val primaryKey: Int) : OrderItem()

    /**
     * A row of a receipt item; set holds the syncIds grouped into it.
     */
    sealed class Item(
        val voided: Boolean,
        val receiptItem: ReceiptItem,
        val set: Set<Long>,
        val primaryKey: Int
    ) : OrderItem() {
        val syncId: Long
            get() = receiptItem.syncId

        class Product(receiptItem: ReceiptItem, set: Set<Long>, voided: Boolean, primaryKey: Int) :
            Item(voided, receiptItem, set, primaryKey)

        class Option(val name: String, voided: Boolean, receiptItem: ReceiptItem, set: Set<Long>, primaryKey: Int) :
            Item(voided, receiptItem, set, primaryKey)

        class Comment(val comment: String, voided: Boolean, receiptItem: ReceiptItem, set: Set<Long>, primaryKey: Int) :
            Item(voided, receiptItem, set, primaryKey)
    }
}
