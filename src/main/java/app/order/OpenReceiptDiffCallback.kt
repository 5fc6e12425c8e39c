/*
 * Tells a RecyclerView's DiffUtil whether two open receipts are the same entry and whether their
 * shown contents match, so only changed rows are rebound. areItemsTheSame matches on syncId alone.
 * areContentsTheSame compares dining option, voided items, comment and name, then each receipt
 * item in order through isSameReceiptItem, which in turn checks each item's options by position
 * with isSameOption.
 */
package app.order

import androidx.recyclerview.widget.DiffUtil
import com.valsalia.kds.api.DiningOption
import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.api.Option
import com.valsalia.kds.api.ReceiptItem

class OpenReceiptDiffCallback : DiffUtil.ItemCallback<OpenReceipt>() {
    /**
     * Both id and name must match; two null dining options count as the same, since each safe call
     * yields null on both sides.
     */
    private fun isSameDiningOption(diningOptionOld: DiningOption?, diningOptionNew: DiningOption?): Boolean {
        return diningOptionOld?.id == diningOptionNew?.id && diningOptionOld?.name == diningOptionNew?.name
    }

    private fun isSameOption(optionOld: Option?, optionNew: Option?): Boolean {
        return optionOld?.optionId == optionNew?.optionId && optionOld?.name == optionNew?.name
    }

    /**
     * Option lists are checked for equal size before the indexed walk, so get(index) on the new
     * list stays in range; matching is by position, so the same options in a different order count
     * as a change.
     */
    private fun isSameReceiptItem(receiptItemOld: ReceiptItem?, receiptItemNew: ReceiptItem?): Boolean {
        return receiptItemOld?.syncId == receiptItemNew?.syncId
                && receiptItemOld?.wareName == receiptItemNew?.wareName
                && receiptItemOld?.quantity == receiptItemNew?.quantity
                && receiptItemOld?.productId == receiptItemNew?.productId
                && receiptItemOld?.variantId == receiptItemNew?.variantId
                && receiptItemOld?.comment == receiptItemNew?.comment
                && receiptItemOld?.options?.size == receiptItemNew?.options?.size
                && receiptItemOld?.isPrepared == receiptItemNew?.isPrepared
                && receiptItemOld?.options?.withIndex()?.all { (index, option) ->
                    isSameOption(option, receiptItemNew?.options?.get(index))
                } == true
    }

    override fun areItemsTheSame(oldItem: OpenReceipt, newItem: OpenReceipt) = oldItem.syncId == newItem.syncId

    /**
     * Cheap field checks come first and && stops at the first mismatch; voided items need equal
     * size plus containment, while receipt items must match one for one at each index.
     */
    override fun areContentsTheSame(oldItem: OpenReceipt, newItem: OpenReceipt): Boolean {
        return isSameDiningOption(oldItem.diningOption, newItem.diningOption)
                && oldItem.voidedItems.size == newItem.voidedItems.size
                && oldItem.voidedItems.containsAll(newItem.voidedItems)
                && oldItem.openReceiptComment == newItem.openReceiptComment
                && oldItem.openReceiptName == newItem.openReceiptName
                && oldItem.receiptItems.size == newItem.receiptItems.size
                && oldItem.receiptItems.withIndex().all { (index, item) ->
            isSameReceiptItem(item, newItem.receiptItems[index])
        }
    }
}
