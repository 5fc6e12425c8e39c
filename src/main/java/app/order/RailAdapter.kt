/*
 * ListAdapter diffs each submitted list with OpenReceiptDiffCallback. Each receipt goes to a
 * ReceiptViewHolder, whose OrderAdapter turns it into rows that its OrderView lays out. Header
 * taps go out through Callbacks, and changes to item preparation go out through onPrepared. Column
 * width, spacing and break drawables are read when a holder is created, so they must be set before
 * the rail first lays out.
 */
package app.order

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.kds.api.OpenReceipt

/**
 * One column group per open receipt, plus a blank last item that RailLayoutManager sizes as the
 * padding that makes the content end on a whole page.
 */
class RailAdapter(
    private val callbacks: ReceiptViewHolder.Callbacks,
    private val onPrepared: (Int, Set<Long>, Boolean) -> Unit
) : ListAdapter<OpenReceipt, RecyclerView.ViewHolder>(OpenReceiptDiffCallback()) {

    var columnWidth = 0
    var columnSpacing = 0
    var headerDrawable: Drawable? = null
    var footerDrawable: Drawable? = null
    /**
     * Both start at zero. Every bound receipt gets these same two instances, so update() on one
     * changes the threshold for all receipts.
     */
    val warningThreshold = ElapsedTime(0L)
    val lateThreshold = ElapsedTime(0L)

    /**
     * Anything that is not an OpenReceipt, null included, is dropped; for [r1, null, r2], two
     * receipts are submitted.
     */
    fun submitReceipts(list: List<Any?>) {
        submitList(list.filterIsInstance<OpenReceipt>())
    }

    /**
     * One more than the receipt count, for the padding item. With no receipts the count is 1, and
     * position 0 is the padding.
     */
    override fun getItemCount() = super.getItemCount() + 1

    override fun getItemViewType(position: Int) = if (position == itemCount - 1) PADDING else RECEIPT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == PADDING) {
            return object : RecyclerView.ViewHolder(View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            }) {}
        }
        // Columns take the rail's height and grow sideways with their content.
        val orderView = OrderView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Copied now, so later changes to these settings reach only holders created
            // afterwards.
            setColumnWidth(this@RailAdapter.columnWidth)
            setColumnSpacing(this@RailAdapter.columnSpacing)
            setColumnBreakHeader(this@RailAdapter.headerDrawable)
            setColumnBreakFooter(this@RailAdapter.footerDrawable)
        }
        return ReceiptViewHolder(orderView, callbacks, onPrepared)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The padding holder has nothing to bind, so getItem only sees positions below the receipt
        // count.
        if (holder is ReceiptViewHolder) {
            holder.bind(getItem(position), warningThreshold, lateThreshold)
        }
    }

    class ReceiptViewHolder(
        private val orderView: OrderView,
        callbacks: Callbacks,
        onPrepared: (Int, Set<Long>, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(orderView) {
        private val orderAdapter = OrderAdapter(orderView, orderView.context)
        /**
         * Start time from the last bind. For example, a receipt opened at 1000 and closed at 61000
         * reports 60000 ms.
         */
        private var chronometer = 0L

        init {
            // A closed receipt is archived with the time it was open.
            orderAdapter.headerClickListener = { receiptKey ->
                callbacks.onCloseReceipt(receiptKey, System.currentTimeMillis() - chronometer)
            }
            // Reorders the arguments: OrderAdapter gives (itemIds, receiptKey, prepared), and
            // onPrepared takes (receiptKey, itemIds, prepared).
            orderAdapter.onItemPreparationChangeListener = { itemIds, receiptKey, prepared ->
                onPrepared(receiptKey, itemIds, prepared)
            }
        }

        fun bind(receipt: OpenReceipt, warningTime: ElapsedTime, expiredTime: ElapsedTime) {
            chronometer = receipt.chronometer
            orderAdapter.setWarningTime(warningTime)
            orderAdapter.setExpiredTime(expiredTime)
            orderAdapter.updateReceipt(receipt)
            // Must come last, since showRows rebuilds every row from the adapter state set just
            // above.
            orderView.showRows(orderAdapter)
        }

        interface Callbacks {
            fun onCloseReceipt(receiptKey: Int, elapsed: Long)
        }
    }

    private companion object {
        const val RECEIPT = 0
        const val PADDING = 1
    }
}
