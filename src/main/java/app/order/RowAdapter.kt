package app.order

import android.content.Context
import android.view.ViewGroup

/**
 * Supplies the rows of one OrderView, RecyclerView.Adapter style: OrderView.showRows creates a
 * holder per row by view type and binds it.
 */
abstract class RowAdapter(orderView: OrderView, val context: Context) {

    /** Parent for inflating the rows. */
    val parent: ViewGroup = orderView

    /** Called with the receipt's primary key when its header is tapped. */
    var headerClickListener: (Int) -> Unit = {}

    /** Called with the item syncIds, the receipt's primary key and the new prepared state. */
    var onItemPreparationChangeListener: (Set<Long>, Int, Boolean) -> Unit = { _, _, _ -> }

    /**
     * holder comes from onCreateViewHolder, called with this position's view type.
     */
    abstract fun onBindViewHolder(holder: Holder?, position: Int)

    abstract fun onCreateViewHolder(viewType: Int): Holder

    abstract fun getItemCount(): Int

    /**
     * The type that onCreateViewHolder receives for the row at this position.
     */
    abstract fun getItemViewType(position: Int): Int
}
