package app.order

import com.valsalia.kds.api.ReceiptItem

/**
 * One row of a receipt column, in display order (see OrderAdapter.updateReceipt).
 */
sealed class OrderItem {

    /**
     * chronometer is the receipt's start timestamp; warningTime and expiredTime are the shared
     * thresholds, read on each tick.
     */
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
     * A row of a receipt item; syncIds holds the syncIds of the receipt items grouped into it.
     */
    sealed class Item(
        val voided: Boolean,
        val receiptItem: ReceiptItem,
        val syncIds: Set<Long>,
        val primaryKey: Int
    ) : OrderItem() {
        /**
         * Only the row's own receipt item; use syncIds for everything grouped into the row, such
         * as when marking items prepared.
         */
        val syncId: Long
            get() = receiptItem.syncId

        class Product(receiptItem: ReceiptItem, syncIds: Set<Long>, voided: Boolean, primaryKey: Int) :
            Item(voided, receiptItem, syncIds, primaryKey)

        class Option(val name: String, voided: Boolean, receiptItem: ReceiptItem, syncIds: Set<Long>, primaryKey: Int) :
            Item(voided, receiptItem, syncIds, primaryKey)

        class Comment(val comment: String, voided: Boolean, receiptItem: ReceiptItem, syncIds: Set<Long>, primaryKey: Int) :
            Item(voided, receiptItem, syncIds, primaryKey)
    }
}
