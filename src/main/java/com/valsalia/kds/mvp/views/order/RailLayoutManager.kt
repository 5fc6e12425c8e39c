/*
 * A horizontal LinearLayoutManager that pages its items in steps of (width - offset) and snaps to
 * those page edges. It caches each item's decorated width in widthList, with -1 meaning
 * unmeasured. Adapter callbacks invalidate entries and set needsRecalc, and the next real layout
 * pass re-measures into itemOffsets and totalExtent. That pass then re-adds the last adapter item
 * with its width forced to a trailing padding. computeScrollOffset derives the scroll position
 * from itemOffsets, and after a re-measure the layout smooth-scrolls back to the saved offset.
 * RailSnapHelper chooses its snap distance from the swipe direction and a pending flag that its
 * touch listener sets.
 */
package com.valsalia.kds.mvp.views.order

import android.content.Context
import android.graphics.Rect
import android.util.SparseIntArray
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import util.ValueListener
import kotlin.math.abs
import kotlin.math.max

class RailLayoutManager(private var context: Context, private var offset: Int) :
    LinearLayoutManager(context) {

    /**
     * Sum of the widths of all items but the last, plus trailingPadding. It is rebuilt by
     * measureAllItems and reported to extentListeners.
     */
    private var totalExtent = 0
    private var trailingPadding = 0
    /**
     * Scroll offset captured before layout, when at the end or in a pre-layout pass. It is
     * restored by a smooth scroll after a re-measure.
     */
    private var savedScrollOffset = 0
    /**
     * True only after onItemsChanged. It blocks the offset restore in onLayoutChildren.
     */
    private var dataSetChanged = false
    private val extentListeners = ExtentListeners()
    private val spacingDecoration = SpacingDecoration()
    /**
     * Set by every adapter callback and cleared at the start of measureAllItems.
     */
    private var needsRecalc = true
    private val snapHelper = RailSnapHelper()
    /**
     * Maps each adapter position, except the last, to its start x within the whole content.
     */
    private val itemOffsets = SparseIntArray()
    private val widthList = mutableListOf<Int>()

    init {
        orientation = HORIZONTAL
    }

    override fun onItemsMoved(recyclerView: RecyclerView, from: Int, to: Int, itemCount: Int) {
        super.onItemsMoved(recyclerView, from, to, itemCount)
        dataSetChanged = false
        needsRecalc = true
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsAdded(recyclerView, positionStart, itemCount)
        if (positionStart == RecyclerView.NO_POSITION) return
        // Placeholders keep the cached widths aligned with their items; adding 2 at position 1 to
        // [a,b,c] gives [a,-1,-1,b,c].
        widthList.addAll(positionStart, MutableList(itemCount) { -1 })
        dataSetChanged = false
        needsRecalc = true
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        super.onItemsChanged(recyclerView)
        dataSetChanged = true
        needsRecalc = true
        // The whole data set may differ, so every cached width is dropped. measureAllItems refills
        // the list with -1.
        widthList.clear()
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount)
        dataSetChanged = false
        needsRecalc = true
        // Example: removing 2 items at position 1 from [a,b,c,d] leaves [a,d].
        if ((recyclerView.adapter?.itemCount ?: 0) > 0 && positionStart != RecyclerView.NO_POSITION) {
            widthList.removeItemsInRange(positionStart, itemCount)
        }
    }

    override fun onItemsUpdated(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount)
        dataSetChanged = false
        needsRecalc = true
        if (positionStart == RecyclerView.NO_POSITION) return
        // Positions past widthList have no cached width yet; the next measure fills them.
        for (i in positionStart until minOf(positionStart + itemCount, widthList.size)) {
            widthList[i] = -1
        }
    }

    override fun onItemsUpdated(
        recyclerView: RecyclerView, positionStart: Int, itemCount: Int, payload: Any?
    ) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount, payload)
        dataSetChanged = false
        needsRecalc = true
        if (positionStart == RecyclerView.NO_POSITION) return
        for (i in positionStart until minOf(positionStart + itemCount, widthList.size)) {
            widthList[i] = -1
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Captured before measureAllItems clears needsRecalc, so the restore step below knows
        // whether this pass re-measured.
        val isRecalc = needsRecalc
        //Save scroll offset
        if (isAtEnd() || state?.isPreLayout == true) savedScrollOffset = computeScrollOffset()
        if (state != null && recycler != null) {
            // Pre-layout passes never measure, so widths come only from the real layout.
            if (needsRecalc && !state.isPreLayout) measureAllItems(recycler, state)
            if (childCount != 0 && !state.isPreLayout) {
                // Drops an existing view of the last adapter item before a fresh copy is added
                // below.
                getChildAt(childCount - 1)?.let {
                    if (getPosition(it) == itemCount - 1) {
                        removeAndRecycleView(it, recycler)
                    }
                }
                // The last adapter item is never measured. Its width is forced to trailingPadding,
                // so the content ends with the padding item.
                recycler.getViewForPosition(state.itemCount - 1).also {
                    it.layoutParams.width = trailingPadding
                    addView(it)
                }
            }
        }
        super.onLayoutChildren(recycler, state)
        // Restores the saved offset only after a fresh measure, and not after onItemsChanged has cleared the
        // width cache.
        if (state != null && !state.isPreLayout && childCount != 0 && isRecalc && !dataSetChanged) {
            //Scroll to saved offset
            val scroller = OffsetSmoothScroller(savedScrollOffset - computeScrollOffset(), context)
            // Targeting the first visible item makes onTargetFound fire at once. The scroller then
            // moves by the offset difference; saved 1500 and current 1200 gives dx 300.
            scroller.targetPosition = findFirstVisibleItemPosition()
            // Cleared so a later pass does not restore a stale offset.
            savedScrollOffset = 0
            startSmoothScroll(scroller)
        }
    }

    /**
     * Rebuilds the list without indexes positionStart until positionStart + itemCount.
     */
    fun MutableList<Int>.removeItemsInRange(positionStart: Int, itemCount: Int) {
        val widthListNew = mutableListOf<Int>()
        this.forEachIndexed { index, value ->
            if (index < positionStart || index >= positionStart + itemCount) {
                widthListNew.add(value)
            }
        }
        this.clear()
        this.addAll(widthListNew)
    }

    // Width of the last item, so that the content ends on a whole page
    private fun computeTrailingPadding(): Int {
        // The remainder is how far the content runs past the last whole page of (width - offset);
        // the padding tops it up. Example: width 1000, offset 20, extent 2100 gives remainder 160
        // and padding 840.
        val remainder = totalExtent % (width - offset)
        // A remainder of 0 means the content already ends on a page edge, so only offset is added.
        // Either way totalExtent ends as a whole number of pages plus offset. Example: width 1000,
        // offset 20, extent 1500 gives remainder 520, padding 480, total 1980 = 2 × 980 + 20.
        // Width must exceed offset, since equal values divide by zero.
        return if (remainder == 0) offset else width - remainder
    }

    private fun measureAllItems(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        isMeasurementCacheEnabled = false
        needsRecalc = false
        totalExtent = 0
        itemOffsets.clear()
        val itemCount = state.itemCount
        // Grows the cache to the item count with -1, so every index read below exists.
        if (widthList.size < itemCount) {
            widthList.addAll(widthList.size, MutableList(itemCount - widthList.size) { -1 })
        }
        val lastPosition = itemCount - 1
        for (i in 0..lastPosition) {
            // The last position is skipped here because its width is the trailing padding.
            if (i != lastPosition) {
                if (widthList[i] == -1) {
                    // Measures the view off screen, caches its decorated width (including
                    // SpacingDecoration's left gap), then recycles it.
                    val view = recycler.getViewForPosition(i).also {
                        measureChildWithMargins(it, 0, 0)
                    }
                    val widthOfItem = getDecoratedMeasuredWidth(view)
                    widthList[i] = widthOfItem
                    recycler.recycleView(view)
                }
                // itemOffsets holds each item's start offset within the content, which is the
                // running sum of the widths before it.
                itemOffsets.put(i, totalExtent)
                totalExtent += widthList[i]
            }
            // Runs once, after the loop has summed every real width, so the padding is computed
            // from the full extent.
            if (i == this.itemCount - 1) {
                trailingPadding = computeTrailingPadding()
                totalExtent += trailingPadding
            }
        }
        extentListeners.onValue(totalExtent)
        isMeasurementCacheEnabled = true
    }

    /**
     * True when the viewport's right edge has reached the end of the content.
     */
    fun isAtEnd() = computeScrollOffset() >= totalExtent - width
    fun computeScrollOffset(): Int {
        if (childCount == 0) return 0
        val leftItemPos = getPosition(getChildAt(0)!!)
        // Start of the leftmost child's item plus how far its left edge lies off screen;
        // itemOffsets 2000 and left -150 give 2150.
        return itemOffsets.get(leftItemPos) + abs(getDecoratedLeft(getChildAt(0)!!))
    }

    fun getSnapHelper() = snapHelper
    fun getSpacingDecoration() = spacingDecoration
    fun getSpacing() = offset
    fun getItemOffsets() = itemOffsets
    fun getExtentListeners() = extentListeners
    fun getContext() = context
    fun createSmoothScroller(dx: Int): RecyclerView.SmoothScroller = OffsetSmoothScroller(dx, context)

    /**
     * Hands every new total extent to the listeners added so far.
     */
    class ExtentListeners : ValueListener<Int> {
        private val listeners = mutableListOf<ValueListener<Int>>()

        fun addListener(listener: ValueListener<Int>) {
            listeners.add(listener)
        }

        // Listeners are called in the order they were added.
        override fun onValue(value: Int) = listeners.forEach { it.onValue(value) }
    }

    /**
     * Gives every item except the last adapter item a left gap of offset, including the first
     * item.
     */
    inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            if (position == this@RailLayoutManager.itemCount - 1) return
            outRect.left = offset
        }
    }

    inner class RailSnapHelper : SnapHelper() {
        private var orientationHelper: OrientationHelper? = null
        /**
         * Set on ACTION_UP; true when the finger ended left of where it went down.
         */
        private var scrollingForward = false
        /**
         * True when the finger was still moving at the last touch event. It is consumed by the
         * next calculateDistanceToFinalSnap.
         */
        private var snapPending = false
        override fun attachToRecyclerView(view: RecyclerView?) {
            view?.addOnItemTouchListener(SwipeDirectionListener())
            super.attachToRecyclerView(view)
        }

        override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
            val position = layoutManager.getPosition(targetView)
            if (position == RecyclerView.NO_POSITION) return intArrayOf(0, 0)
            // This is the viewport's scroll offset when targetView is the leftmost child.
            val distanceToView = getDistanceToItem(position, layoutManager, targetView)
            // Position within the current page of width getWidth() - offset; 0 means the view is already
            // on a page edge.
            val distanceInSnappingView = distanceToView % (width - offset)
            // With width 1000 and offset 20 the page is 980. A distance of 2200 gives 240 into the
            // page. Moving forward without a pending snap, 240 ≤ 500 gives -240, back to 1960.
            // With a pending snap, 1000 - 260 = 740 gives 2940, the next page.
            val extraOffset = when {
                distanceInSnappingView == 0 -> 0
                scrollingForward -> {
                    //Item is > 50% of size to take next one
                    if (distanceInSnappingView <= width / 2 && !snapPending) {
                        -distanceInSnappingView
                    } else width - (distanceInSnappingView + offset)
                }

                else -> {
                    // Moving backward, a pending snap always returns to the current page start.
                    // Otherwise the scroll only advances when the page position is at least half
                    // the width.
                    if (distanceInSnappingView < width / 2 || snapPending) -distanceInSnappingView
                    else width - (distanceInSnappingView + offset)
                }
            }
            // Resets the flag so the next snap without a new touch uses only the half-width rule.
            snapPending = false
            return intArrayOf(extraOffset, 0)
        }

        override fun createScroller(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
            // Returns null unless the layout manager can provide scroll vectors, which a
            // LinearLayoutManager can.
            return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) null
            else {
                object : LinearSmoothScroller(context) {
                    private val scrollTime = 100
                    override fun onTargetFound(
                        targetView: View,
                        state: RecyclerView.State,
                        action: RecyclerView.SmoothScroller.Action
                    ) {
                        // The snap distance is recomputed when the target is found, using the
                        // direction and pending flag current at that moment.
                        val snapDistances = this@RailSnapHelper.calculateDistanceToFinalSnap(layoutManager, targetView)
                        val dx = snapDistances[0]
                        val dy = snapDistances[1]
                        val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
                        if (time > 0) action.update(dx, dy, time, mDecelerateInterpolator)
                    }

                    /**
                     * A fixed 100 ms for any distance, so the deceleration time derived from it is
                     * the same for every snap.
                     */
                    override fun calculateTimeForScrolling(dx: Int): Int {
                        return scrollTime
                    }
                }
            }
        }

        /**
         * The snap view is always the leftmost child; calculateDistanceToFinalSnap then chooses
         * the page.
         */
        override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
            if (layoutManager == null || layoutManager.childCount == 0) return null
            return layoutManager.getChildAt(0)
        }

        override fun findTargetSnapPosition(
            layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int
        ): Int {
            // Velocity is ignored; the target is always the leftmost child's position.
            if (layoutManager == null || layoutManager.childCount == 0) return RecyclerView.NO_POSITION
            return layoutManager.getPosition(layoutManager.getChildAt(0)!!)
        }

        fun setScrollingForward(forward: Boolean) {
            scrollingForward = forward
        }

        fun setSnapPending(pending: Boolean) {
            snapPending = pending
        }

        private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
            if (orientationHelper == null) orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
            return orientationHelper!!
        }

        private fun getDistanceToItem(
            position: Int, layoutManager: RecyclerView.LayoutManager, view: View
        ): Int {
            val decoratedStart = getOrientationHelper(layoutManager).getDecoratedStart(view)
            // Same scroll-offset formula as computeScrollOffset, applied to the given view.
            return itemOffsets.get(position) + abs(decoratedStart)
        }

        inner class SwipeDirectionListener : RecyclerView.OnItemTouchListener {
            /**
             * In pixels; a smaller step between events counts as the finger being almost still.
             */
            private val moveThreshold = 0.6f
            private var lastX = 0f
            private var downRawX = 0f
            private var almostStill = false
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Other actions, such as cancel, leave the direction and pending flag unchanged.
                if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_MOVE || e.action == MotionEvent.ACTION_UP) {
                    if (e.action == MotionEvent.ACTION_DOWN) almostStill = false
                    // On ACTION_UP, almostStill keeps its value from the last down or move event.
                    if (e.action != MotionEvent.ACTION_UP) {
                        // True when the step is below 0.6 px, i.e. the
                        // finger has almost stopped.
                        almostStill = abs(e.x - lastX) < moveThreshold
                    }
                    lastX = e.x
                    if (e.action == MotionEvent.ACTION_DOWN) downRawX = e.rawX
                    if (e.action == MotionEvent.ACTION_UP) {
                        // Forward means the finger moved left, which scrolls toward later items.
                        setScrollingForward(e.rawX < downRawX)
                    }
                    // Together with the next lines this sets snapPending to the opposite of
                    // almostStill.
                    setSnapPending(false)
                    if (!almostStill) {
                        setSnapPending(true)
                    }
                }
                // Never intercepts; the listener only observes touches for the snap helper.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        }
    }
}
