/*
 * Flattens an OpenReceipt into an ordered list of typed rows and binds each row to a matching view
 * holder on an order card. updateReceipt builds the header, voided-count, dining-option,
 * per-product, extra-option, item-comment and receipt-comment rows. getItemViewType maps each row
 * class to an int that onCreateViewHolder and onBindViewHolder both switch on, so the three must
 * stay in step. Item rows report clicks as preparation toggles through
 * onItemPreparationChangeListener, and report touches to onSelectionChanged, which stores
 * selectedItemId and repaints every live holder with that syncId. updateReceipt only replaces the
 * list and calls no refresh itself.
 */
package app.order

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.R
import app.core.LocaleUtils
import app.core.toReceiptItems
import app.navigation.ColorRes
import app.navigation.IdRes
import app.navigation.LayoutRes
import app.navigation.DimenRes
import app.navigation.StringRes
import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.api.ReceiptItem
import com.valsalia.kds.api.Variant

class OrderAdapter(orderView: OrderView, context: Context) : RowAdapter(orderView, context) {
    /**
     * Strike styling shared by all holders. A single StrikethroughSpan instance is used, so
     * removeSpan in the off branch finds exactly the object that the on branch attached.
     */
    companion object ItemStyles {
        /** Единственный экземпляр span зачеркивания. */
        private val strikethroughSpan = StrikethroughSpan()

        /**
         * Used together with trailingDotPattern to trim a float string. For example, "2.50"
         * becomes "2.5", and "2.0" becomes "2." and then "2".
         */
        val trailingZerosPattern = Regex("0*$")
        val trailingDotPattern = Regex("\\.$")

        fun applyStrike(view: TextView, strike: Boolean, normalColor: Int, strikeColor: Int) {
            applyStrikeSpan(view, strike, normalColor, strikeColor)
        }

        private fun applyStrikeSpan(view: TextView, strike: Boolean, normalColor: Int, strikeColor: Int) {
            // Only text that is already a Spannable is styled in place. Otherwise the span lands
            // on a new SpannableString that is never set back on the view, and only the color
            // changes. For this reason the holders set their text with BufferType.SPANNABLE before
            // striking.
            val editable = view.text as? Spannable
                ?: SpannableString(view.text)
            if (strike) {
                // Covers the whole current text. Setting the same span again on the same text just
                // moves it, so repeated binds do not stack strikes.
                editable.setSpan(strikethroughSpan, 0, editable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                view.setTextColor(strikeColor)
            } else {
                // Both branches always set a color, so a recycled view never keeps the previous
                // row's strike color.
                editable.removeSpan(strikethroughSpan)
                view.setTextColor(normalColor)
            }
        }
    }

    private val primaryColor = ResourcesCompat.getColor(context.resources, ColorRes.orderItemDetail, null)
    private val secondaryColor = ResourcesCompat.getColor(context.resources, ColorRes.orderItemText, null)
    private val accentColor = ContextCompat.getColor(context, ColorRes.orderItemVoided)
    private val indentWidth = context.resources.getDimensionPixelSize(DimenRes.itemIndent)
    /**
     * One span instance is shared by every product holder. The first line gets no margin and
     * wrapped lines are indented by indentWidth pixels.
     */
    private val indentSpan = LeadingMarginSpan.Standard(0, indentWidth)
    /**
     * A format string that takes the voided-item count as its single argument; see updateReceipt.
     */
    private val voidedItemsFormat = context.resources.getString(StringRes.voidedItemsFormat)
    /**
     * Rows in display order. The list is replaced as a whole by updateReceipt and indexed directly
     * by position.
     */
    private var items = listOf<OrderItem>()
    /**
     * Header thresholds read at bind time, not at updateReceipt time. The setters therefore affect
     * headers bound after the call.
     */
    private var warningTime = ElapsedTime(0L)
    private var expiredTime = ElapsedTime(0L)
    /**
     * The syncId of the row currently pressed. It is set on ACTION_DOWN and reset to -1 on
     * release, and is checked on every bind so recycled holders show the right background.
     */
    private var selectedItemId = 0L

    /**
     * Created once so every item holder receives the same listener instance.
     */
    private val onSelectionChange: (Long, Int) -> Unit = { syncId: Long, action: Int ->
        onSelectionChanged(orderView, syncId, action)
    }

    /**
     * ACTION_DOWN selects and ACTION_UP or ACTION_CANCEL deselects. Any other action, such as a
     * move, returns early and changes nothing. The loop repaints every live item holder whose row
     * has the touched syncId, so all rows for one receipt item highlight together.
     */
    private fun onSelectionChanged(orderView: OrderView, syncId: Long, action: Int) {
        val selected: Boolean = when (action) {
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_UP -> false
            MotionEvent.ACTION_CANCEL -> false
            else -> return
        }
        if (selected) {
            selectedItemId = syncId
        } else {
            selectedItemId = -1L
        }
        val n = orderView.viewHolders.size()
        for (i in 0 until n) {
            val vh = orderView.viewHolders.valueAt(i)
            // Header, cancel, comment and dining holders are skipped; only item rows carry a
            // syncId.
            if (vh is OrderAdapter.ItemViewHolder && vh.item.syncId == syncId)
                vh.setRowSelected(selected)
        }
    }

    private fun onHeaderClick(header: OrderItem.Header, view: View) {
        // Passes the receipt's primaryKey, so any header click identifies the whole order.
        headerClickListener(header.primaryKey)
    }

    override fun onBindViewHolder(holder: Holder?, position: Int) {
        if (holder == null) return

        when (holder.viewType) {
            0 -> (items[position] as? OrderItem.Header)?.let { item ->
                (holder.itemView as OrderTimerView).run {
                    setHeader(item.title)
                    setSubHeader(item.merchName)
                    // The timer view gets the adapter's current thresholds, not the values stored
                    // in the Header row.
                    warningTime = this@OrderAdapter.warningTime
                    expiredTime = this@OrderAdapter.expiredTime
                    resetWithBase(item.chronometer)
                    setOnClickListener { onHeaderClick(item, it) }
                }
            }
            2 -> (items[position] as? OrderItem.Cancel)?.let { (holder as CancelViewHolder).bindCancel(it) }

            1 -> (items[position] as? OrderItem.OpenComment)?.let {
                (holder as OpenCommentViewHolder).bindComment(it.comment)
            }

            3 -> (items[position] as? OrderItem.Item.Option)?.let {
                (holder as OptionViewHolder).bindItem(it)
            }

            4 -> (items[position] as? OrderItem.Item.Product)?.let {
                (holder as ProductViewHolder).bindItem(it)
            }

            5 -> (items[position] as? OrderItem.Item.Comment)?.let {
                (holder as ItemCommentViewHolder).bindItem(it)
            }

            6 -> (items[position] as? OrderItem.DiningOption)?.let {
                (holder as DiningOptionViewHolder).bindDiningOption(it)
            }
        }
        // Holders are recycled, so the listener and the selection background are reapplied on
        // every bind. A row that leaves the screen while pressed is repainted correctly when it
        // returns.
        if (holder is ItemViewHolder) {
            holder.setSelectionListener(onSelectionChange)
            holder.setRowSelected(holder.item.syncId == selectedItemId)
        }
    }

    /**
     * parent comes from RowAdapter. Layouts are inflated with attachToRoot false so the adapter
     * decides where each view is placed.
     */
    override fun onCreateViewHolder(viewType: Int): Holder {
        when (viewType) {
            0 -> return HeaderViewHolder(
                OrderTimerView.Companion.Builder(context)
                    .withDefaultBackgroundColor(ContextCompat.getColor(context, R.color.order_header_default))
                    .withWarningBackgroundColor(ContextCompat.getColor(context, R.color.order_header_warning))
                    .withExpiredBackgroundColor(ContextCompat.getColor(context, R.color.order_header_late))
                    .setHeaderColor(ContextCompat.getColor(context, ColorRes.orderHeader))
                    .setSubHeaderColor(ContextCompat.getColor(context, ColorRes.orderSubHeader))
                    .setTimeColor(ContextCompat.getColor(context, ColorRes.orderTime))
                    .build(),
                viewType
            )

            1 -> return OpenCommentViewHolder(
                LayoutInflater.from(context).inflate(LayoutRes.orderComment, parent, false),
                viewType
            )

            2 -> return CancelViewHolder(
                LayoutInflater.from(context).inflate(LayoutRes.orderCancel, parent, false),
                viewType
            )

            // Option rows strike in the accent color over the detail color.
            3 -> {
                val viewHolder = OptionViewHolder(
                    LayoutInflater.from(context).inflate(LayoutRes.orderOption, parent, false),
                    viewType,
                    onItemPreparationChangeListener
                )
                viewHolder.setStrikeColor(accentColor)
                viewHolder.setDefaultColor(primaryColor)
                return viewHolder
            }

            // A product holder needs all four settings. Its defaults, red accent and black text,
            // would otherwise show.
            4 -> {
                val viewHolder = ProductViewHolder(
                    LayoutInflater.from(context).inflate(LayoutRes.orderProduct, parent, false),
                    viewType,
                    onItemPreparationChangeListener
                )
                viewHolder.setDetailColor(primaryColor)
                viewHolder.setIndentSpan(indentSpan)
                viewHolder.setAccentColor(accentColor)
                viewHolder.setTextColor(secondaryColor)
                return viewHolder
            }

            // Reuses the option layout, which is why ItemCommentViewHolder looks up
            // IdRes.optionText. Only the strike color is set, so unvoided comments keep the
            // holder's default gray.
            5 -> {
                val viewHolder = ItemCommentViewHolder(
                    LayoutInflater.from(context).inflate(LayoutRes.orderOption, parent, false),
                    viewType,
                    onItemPreparationChangeListener
                )
                viewHolder.setStrikeColor(accentColor)
                return viewHolder
            }

            6 -> return DiningOptionViewHolder(
                LayoutInflater.from(context).inflate(LayoutRes.orderDiningOption, parent, false),
                viewType
            )

            else -> {
                val viewHolder = ProductViewHolder(
                    LayoutInflater.from(context).inflate(LayoutRes.orderProduct, parent, false),
                    viewType,
                    onItemPreparationChangeListener
                )
                viewHolder.setDetailColor(primaryColor)
                viewHolder.setIndentSpan(indentSpan)
                viewHolder.setAccentColor(accentColor)
                viewHolder.setTextColor(secondaryColor)
                return viewHolder
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Типы view: 0 — заголовок, 1 — комментарий чека, 2 — отмененные позиции,
    // 3 — опция, 4 — товар, 5 — комментарий товара, 6 — способ обслуживания.
    override fun getItemViewType(position: Int): Int {
        // The when has no else, so it is exhaustive over the OrderItem subclasses. A new subclass
        // will not compile until it is given a number, and that number also needs branches in
        // onCreateViewHolder and onBindViewHolder.
        return when (items[position]) {
            is OrderItem.Header -> 0
            is OrderItem.Cancel -> 2
            is OrderItem.OpenComment -> 1
            is OrderItem.Item.Option -> 3
            is OrderItem.Item.Product -> 4
            is OrderItem.Item.Comment -> 5
            is OrderItem.DiningOption -> 6
        }
    }

    /**
     * Applied to headers at their next bind.
     */
    fun setExpiredTime(expiredTime: ElapsedTime) {
        this.expiredTime = expiredTime
    }

    fun setWarningTime(warningTime: ElapsedTime) {
        this.warningTime = warningTime
    }

    /**
     * Rows are emitted in a fixed order: header, optional voided count, optional dining option,
     * then each product followed by its extra options and comment, and finally the receipt
     * comment. Every row carries the receipt's primaryKey.
     */
    fun updateReceipt(receipt: OpenReceipt) {
        val items = mutableListOf<OrderItem>()
        // An empty name falls back to the order number for the header title.
        val title = if (receipt.openReceiptName.isEmpty()) receipt.openReceiptOrderNo else receipt.openReceiptName
        items.add(
            OrderItem.Header(
                title,
                receipt.merchName,
                warningTime,
                expiredTime,
                receipt.chronometer,
                receipt.primaryKey
            )
        )
        val primaryKey = receipt.primaryKey
        val numberOfVoidedItems = receipt.numberOfVoidedItems
        // With 3 voided items, one Cancel row shows voidedItemsFormat filled with 3. With 0, no
        // row is added.
        if (numberOfVoidedItems > 0) {
            items.add(
                OrderItem.Cancel(
                    String.format(voidedItemsFormat, numberOfVoidedItems),
                    primaryKey
                )
            )
        }
        receipt.diningOption?.let { items.add(OrderItem.DiningOption(it.name, primaryKey)) }
        // toReceiptItems yields each receipt item paired with the set of syncIds it stands for.
        // The set is passed to every row built from that item, so a click toggles all of them.
        for ((receiptItem, syncIds) in receipt.toReceiptItems()) {
            // The voided flag is computed once per product and copied to its option and comment
            // rows, so they strike together.
            val voided = receipt.voidedItems.contains(receiptItem.syncId)
            items.add(
                OrderItem.Item.Product(
                    receiptItem,
                    syncIds,
                    voided,
                    primaryKey
                )
            )
            if (receiptItem.options.isNotEmpty()) {
                // The first option is shown inside the product row itself, where bindProduct reads
                // options[0]. Only the second and later options become separate rows. For example,
                // 3 options give 1 inline option plus 2 Option rows.
                for (option in receiptItem.options.drop(1)) {
                    items.add(
                        OrderItem.Item.Option(
                            option.name,
                            voided,
                            receiptItem,
                            syncIds,
                            primaryKey
                        )
                    )
                }
            }
            // Blank comments, including whitespace-only ones, produce no row.
            if (receiptItem.comment.isNotBlank()) {
                items.add(OrderItem.Item.Comment(receiptItem.comment, voided, receiptItem, syncIds, primaryKey))
            }
        }
        // Both a null and an empty receipt comment are skipped.
        receipt.openReceiptComment?.let {
            if (it.isNotEmpty()) {
                items.add(OrderItem.OpenComment(it, primaryKey))
            }
        }
        this.items = items
    }

    /**
     * Shows one product as the line "quantity x name", with an optional variant line and its first
     * option. Colors and the indent span are injected by onCreateViewHolder after construction.
     */
    internal class ProductViewHolder :
        OrderAdapter.ItemViewHolder {
        private val optionsContainer: FrameLayout
        private val variantContainer: FrameLayout
        private val optionsLayout: LinearLayout
        private val nameText: TextView
        private val variantText: TextView
        private val optionText: TextView
        private var detailColor = 0
        private var indentSpan: LeadingMarginSpan? = null
        private var accentColor = Color.RED
        private var textColor = Color.BLACK

        @SuppressLint("ClickableViewAccessibility")
        constructor(view: View, viewType: Int, onItemPreparationChangeListener: ((Set<Long>, Int, Boolean) -> Unit)) : super(
            onItemPreparationChangeListener,
            view,
            viewType
        ) {
            optionsLayout = view.findViewById(IdRes.optionsLayout)
            nameText = view.findViewById(IdRes.nameText)
            variantText = view.findViewById(IdRes.variantText)
            optionText = view.findViewById(IdRes.optionText)
            optionsContainer = view.findViewById(IdRes.optionsContainer)
            variantContainer = view.findViewById(IdRes.variantContainer)
        }

        /**
         * With quantity 1500 this gives "1.5 x " followed by wareName.
         */
        fun formatTitle(item: ReceiptItem): String {
            return "${formatQuantity(item.quantity)} x ${item.wareName}"
        }

        /**
         * quantity is divided by 1000 as a float. For example, 2000 gives "2.0", which trims to
         * "2", and 1250 gives "1.25". The dot check keeps the zero-trimming regex away from
         * strings that have no fraction.
         */
        private fun formatQuantity(quantity: Int): String {
            var valueStr = (quantity / 1000.0f).toString()
            if (valueStr.contains(".")) {
                valueStr = valueStr.replace(trailingZerosPattern, "")
                valueStr = valueStr.replace(trailingDotPattern, "")
            }
            return valueStr
        }

        /**
         * Two variants are joined as "A / B", using each variant's valueName.
         */
        fun joinVariants(variants: List<Variant>): String {
            return variants.joinToString(" / ") { variantName(it) }
        }

        private fun variantName(variant: Variant): CharSequence = variant.valueName

        fun setDetailColor(color: Int) {
            detailColor = color
        }

        fun setName(name: String) {
            // Setting the text as SPANNABLE makes the cast on the next line hold and lets
            // applyStrike style it in place.
            nameText.setText(name, TextView.BufferType.SPANNABLE)
            val spanAll = nameText.text as Spannable
            // Applies the shared indent over the whole title so that wrapped lines are indented.
            indentSpan?.let { span ->
                spanAll.setSpan(span, 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        fun setIndentSpan(leadingMarginSpan: LeadingMarginSpan?) {
            indentSpan = leadingMarginSpan
        }

        fun setAccentColor(color: Int) {
            accentColor = color
        }

        fun setVariantText(variant: String) {
            // Spannable so that applyStrike can later strike it in place.
            variantText.setText(variant, TextView.BufferType.SPANNABLE)
        }

        fun setVariantVisible(visible: Boolean) {
            if (visible) {
                variantContainer.visibility = View.VISIBLE
            } else {
                variantContainer.visibility = View.GONE
            }
        }

        fun setTextColor(color: Int) {
            textColor = color
        }

        fun setOptionText(name: String) {
            optionText.setText(name, TextView.BufferType.SPANNABLE)
        }

        fun setOptionsVisible(visible: Boolean) {
            if (visible) {
                optionsContainer.visibility = View.VISIBLE
            } else {
                optionsContainer.visibility = View.GONE
            }
        }

        /**
         * Reached only for view type 4, whose rows are Product.
         */
        override fun bindItemView(item: OrderItem.Item) = bindProduct(item as OrderItem.Item.Product)

        /**
         * Used for voided products. Everything is struck in the accent color. Option and variant
         * text are only struck when already Spannable, which bindProduct ensures by setting them
         * first.
         */
        fun applySelected(selected: Boolean) {
            applyStrike(nameText, selected, textColor, accentColor)
            if (optionText.text is Spannable) applyStrike(optionText, selected, detailColor, accentColor)
            if (variantText.text is Spannable) applyStrike(variantText, selected, detailColor, accentColor)
        }

        /**
         * Variant text is only replaced when variants exist. When there are none the container is
         * hidden, so leftover text from a recycled row stays invisible. A null first option shows
         * as an empty string.
         */
        fun bindProduct(item: OrderItem.Item.Product) {
            val receiptItem = item.receiptItem
            val title = formatTitle(receiptItem)
            setName(title)
            if (receiptItem.variants.isNotEmpty()) {
                setVariantText(joinVariants(receiptItem.variants))
            }
            setVariantVisible(receiptItem.variants.isNotEmpty())
            val text = if (receiptItem.options.isNotEmpty()) {
                receiptItem.options[0]?.name ?: ""
            } else {
                ""
            }
            setOptionText(text)
            setOptionsVisible(receiptItem.options.isNotEmpty())
            // A voided product is struck in the accent color. Otherwise the strike follows
            // isPrepared while the color stays normal, because the normal and strike colors passed
            // are the same. This branch also clears strikes left on recycled views.
            if (item.voided) {
                applySelected(item.voided)
            } else {
                applyStrike(nameText, item.receiptItem.isPrepared, textColor, textColor)
                applyStrike(optionText, item.receiptItem.isPrepared, detailColor, detailColor)
                applyStrike(variantText, item.receiptItem.isPrepared, detailColor, detailColor)
            }
        }
    }

    /**
     * Binds one extra option as its own row. It shares the option layout with item comments and so
     * sets its own normal typeface.
     */
    internal open class OptionViewHolder : OrderAdapter.ItemViewHolder {
        private val nameText: TextView
        private var strikeColor = Color.RED
        private var defaultColor = Color.GRAY

        @SuppressLint("ClickableViewAccessibility")
        constructor(view: View, viewType: Int, onItemPreparationChangeListener: ((Set<Long>, Int, Boolean) -> Unit)) : super(
            onItemPreparationChangeListener,
            view,
            viewType
        ) {
            nameText = view.findViewById(IdRes.optionText)
            nameText.setTypeface(null, Typeface.NORMAL)
        }

        /**
         * Prefixes a left-to-right mark and, under an RTL locale, forces left gravity so option
         * text lines up left. A null name only resets gravity to START.
         */
        private fun applyTextDirection(text: String?) {
            if (text != null) {
                nameText.text = "\u200E$text"
                if (LocaleUtils.isRtl()) {
                    nameText.gravity = Gravity.LEFT
                }
            } else {
                nameText.gravity = Gravity.START
            }
        }

        override fun bindItemView(item: OrderItem.Item) = bindOption(item as OrderItem.Item.Option)

        open fun bindOption(item: OrderItem.Item.Option) {
            // Then replaced by the mark-prefixed text from applyTextDirection, which is the text
            // the strike below acts on.
            nameText.setText(item.name, TextView.BufferType.SPANNABLE)
            applyTextDirection(item.name)
            // A voided option is struck in strikeColor. Otherwise the strike follows the parent
            // item's isPrepared state with no color change.
            if (item.voided) {
                applyStrike(nameText, true, defaultColor, strikeColor)
            } else {
                applyStrike(nameText, item.receiptItem.isPrepared, defaultColor, defaultColor)
            }
        }

        fun setDefaultColor(color: Int) {
            defaultColor = color
        }

        fun setStrikeColor(color: Int) {
            strikeColor = color
        }
    }

    internal class ItemCommentViewHolder : OrderAdapter.ItemViewHolder {
        private val commentView: TextView
        private var strikeColor = Color.RED
        private var defaultColor = Color.GRAY

        @SuppressLint("ClickableViewAccessibility")
        constructor(
            view: View,
            viewType: Int,
            onItemPreparationChangeListener: ((Set<Long>, Int, Boolean) -> Unit)
        ) : super(onItemPreparationChangeListener, view, viewType) {
            commentView = view.findViewById(IdRes.optionText)
            // Italic distinguishes an item comment from an option, since both use the same layout
            // and view id.
            commentView.setTypeface(null, Typeface.ITALIC)
        }

        fun setStrikeColor(color: Int) {
            strikeColor = color
        }

        override fun bindItemView(item: OrderItem.Item) = bindCommentItem(item as OrderItem.Item.Comment)

        fun bindCommentItem(item: OrderItem.Item.Comment) {
            commentView.setText(item.comment, TextView.BufferType.SPANNABLE)
            // Same rule as options: voided rows strike in strikeColor, and other rows strike by
            // isPrepared in the default color.
            if (item.voided) {
                applyStrike(commentView, true, defaultColor, strikeColor)
            } else {
                applyStrike(commentView, item.receiptItem.isPrepared, defaultColor, defaultColor)
            }
        }
    }

    internal class CancelViewHolder(view: View, viewType: Int) : Holder(view, viewType) {
        private val cancelText: TextView = view.findViewById(IdRes.cancelText)

        fun bindCancel(cancel: OrderItem.Cancel) {
            cancelText.text = cancel.text
        }
    }

    internal class OpenCommentViewHolder(view: View, viewType: Int) : Holder(view, viewType) {
        private val commentText: TextView = view.findViewById(IdRes.commentText)

        fun bindComment(commentText: String) {
            this.commentText.text = commentText
        }
    }

    internal class DiningOptionViewHolder(view: View, viewType: Int) : Holder(view, viewType) {
        private val diningText: TextView = view.findViewById(IdRes.diningText)

        init {
            diningText.setTypeface(null, Typeface.ITALIC)
        }

        /**
         * Prefixes a left-to-right mark and centers vertically. Under RTL, left alignment is added
         * as well. A null text only sets gravity to START.
         */
        private fun setDiningText(text: String?) {
            if (text != null) {
                diningText.text = "\u200E$text"
                diningText.gravity = Gravity.CENTER_VERTICAL
                if (LocaleUtils.isRtl()) {
                    diningText.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                }
            } else {
                diningText.gravity = Gravity.START
            }
        }

        fun bindDiningOption(diningOption: OrderItem.DiningOption) {
            // This plain assignment is immediately replaced by setDiningText.
            diningText.text = diningOption.name
            setDiningText(diningOption.name)
        }
    }

    /**
     * Only wraps the OrderTimerView, which onBindViewHolder configures directly.
     */
    internal class HeaderViewHolder(view: View, viewType: Int) : Holder(view, viewType)

    /**
     * Base for rows tied to a receipt item. A click requests a preparation toggle and a touch
     * reports the press state for highlighting.
     */
    internal abstract class ItemViewHolder : Holder {
        private val onItemPreparationChangeListener: (Set<Long>, Int, Boolean) -> Unit
        /**
         * A no-op until onBindViewHolder installs the adapter's listener.
         */
        private var selectionListener: ((Long, Int) -> Unit) = { _, _ -> }
        /**
         * Set by bindItem. Clicks and touches read it, so they assume the holder has already been
         * bound.
         */
        lateinit var item: OrderItem.Item

        @SuppressLint("ClickableViewAccessibility")
        constructor(onItemPreparationChangeListener: (Set<Long>, Int, Boolean) -> Unit, view: View, viewType: Int) : super(
            view,
            viewType
        ) {
            this.onItemPreparationChangeListener = onItemPreparationChangeListener
            view.setOnClickListener { onItemClick() }
            // Returning view.onTouchEvent keeps the default press and click handling, so the click
            // listener above still fires after the touch is reported.
            view.setOnTouchListener { touchedView, motionEvent -> onItemTouch(view, touchedView, motionEvent) }
        }

        private fun onItemClick() {
            if (!item.voided) {
                // Voided rows ignore clicks. The merged syncIds are sent, or just the row's own
                // syncId when that set is empty, together with the inverse of isPrepared. An
                // unprepared item therefore requests true.
                onItemPreparationChangeListener(item.syncIds.ifEmpty { setOf(item.syncId) }, item.primaryKey, !item.receiptItem.isPrepared)
            }
        }

        private fun onItemTouch(view: View, touchedView: View, motionEvent: MotionEvent): Boolean {
            // Every action is forwarded; onSelectionChanged decides which ones matter.
            selectionListener(item.syncId, motionEvent.action)
            return view.onTouchEvent(motionEvent)
        }

        fun bindItem(item: OrderItem.Item) {
            this.item = item
            bindItemView(item)
        }

        abstract fun bindItemView(item: OrderItem.Item)

        protected fun setRowBackground(view: View, selected: Boolean) {
            when {
                // API 23 and later resolve the color against the theme. Older versions use the
                // deprecated overload without a theme.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
                    view.setBackgroundColor(
                        view.context.resources.getColor(
                            if (selected) ColorRes.orderItemSelected else ColorRes.orderItemBackground,
                            view.context.theme
                        )
                    )

                else ->
                    @Suppress("DEPRECATION")
                    view.setBackgroundColor(
                        view.context.resources.getColor(
                            if (selected) ColorRes.orderItemSelected else ColorRes.orderItemBackground
                        )
                    )
            }
        }

        fun setRowSelected(selected: Boolean) {
            setRowBackground(itemView, selected)
        }

        fun setSelectionListener(listener: (Long, Int) -> Unit) {
            selectionListener = listener
        }
    }
}
