package app.order

import android.content.Context
import android.util.SparseArray

/**
 * One receipt as a ColumnGroupLayout: its rows stacked and broken into further columns when
 * they do not fit the height.
 */
class OrderView(context: Context) : ColumnGroupLayout(context) {

    /** The holder of each row, by row index. */
    val viewHolders = SparseArray<Holder>()

    /**
     * Replaces every row with new ones from the adapter.
     */
    fun showRows(adapter: RowAdapter) {
        // Old rows and holders are dropped first, so keys in viewHolders always match the
        // adapter's current positions.
        removeAllViews()
        viewHolders.clear()
        for (i in 0 until adapter.getItemCount()) {
            val holder = adapter.onCreateViewHolder(adapter.getItemViewType(i))
            adapter.onBindViewHolder(holder, i)
            addView(holder.itemView)
            viewHolders.put(i, holder)
        }
    }
}
