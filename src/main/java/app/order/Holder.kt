package app.order

import android.view.View

/**
 * One row view of an OrderView and the view type it was created for.
 */
open class Holder(val itemView: View, val viewType: Int)
