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
import androidx.recyclerview.widget.u_2
import f2.i_2
import z2.b_2
import kotlin.math.abs
import kotlin.math.max

class RailLayoutManager(private var context: Context, private var offset: Int) :
    LinearLayoutManager(context) {

    private var totalExtent = 0
    private var trailingPadding = 0
    private var savedScrollOffset = 0
    private var detached = false
    private val positionSizes = b_2.v()
    private val spacingDecoration = SpacingDecoration()
    private var needsRecalc = true
    private val snapHelper = RailSnapHelper()
    private val itemWidths = SparseIntArray()
    private val widthList = mutableListOf<Int>()

    init {
        E2(HORIZONTAL)
    }

    override fun X0(recyclerView: RecyclerView, from: Int, to: Int, itemCount: Int) {
        super.X0(recyclerView, from, to, itemCount)
        detached = false
        needsRecalc = true
    }

    override fun V0(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.V0(recyclerView, positionStart, itemCount)
        if (positionStart == RecyclerView.NO_POSITION) return
        // Keeps widthList aligned with adapter positions; inserted items start as -1 so they are
        // measured.
        widthList.addAll(positionStart, MutableList(itemCount) { -1 })
        detached = false
        needsRecalc = true
    }

    override fun W0(recyclerView: RecyclerView) {
        super.W0(recyclerView)
        detached = true
        needsRecalc = true
        // Every cached width becomes invalid, so the next measure rebuilds the whole list.
        widthList.clear()
    }

    override fun Y0(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.Y0(recyclerView, positionStart, itemCount)
        detached = false
        needsRecalc = true
        // Removal is skipped when the adapter is empty; an out-of-range start leaves the list
        // unchanged.
        if ((recyclerView.adapter?.d() ?: 0) > 0 && positionStart != RecyclerView.NO_POSITION) {
            widthList.removeItemsInRange(positionStart, itemCount)
        }
    }

    override fun Z0(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.Z0(recyclerView, positionStart, itemCount)
        detached = false
        needsRecalc = true
        if (positionStart == RecyclerView.NO_POSITION) return
        for (i in positionStart until positionStart + itemCount) {
            // Assumes widthList already covers the changed range; an index past its size throws.
            widthList[i] = -1
        }
    }

    override fun a1(
        recyclerView: RecyclerView, positionStart: Int, itemCount: Int, payload: Any?
    ) {
        super.a1(recyclerView, positionStart, itemCount, payload)
        detached = false
        needsRecalc = true
        if (positionStart == RecyclerView.NO_POSITION) return
        for (i in positionStart until positionStart + itemCount) {
            widthList[i] = -1
        }
    }

    override fun b1(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        val isRecalc = needsRecalc
        //Save scroll offset
        if (isAtEnd() || state?.e() == true) savedScrollOffset = computeScrollOffset()
        if (state != null && recycler != null) {
            if (needsRecalc && !state.e()) measureAllItems(recycler, state)
            if (O() != 0 && !state.e()) {
                // Any previous padding view is removed before a new one is built with the current
                // trailingPadding width.
                N(O() - 1)?.let {
                    if (l0(it) == e() - 1) {
                        q1(it, recycler)
                    }
                }
                recycler.o(state.b() - 1).also {
                    it.layoutParams.width = trailingPadding
                    i(it)
                }
            }
        }
        super.b1(recycler, state)
        // Restores the saved offset only after a fresh measure, and not after W0 has cleared the
        // width cache.
        if (state != null && !state.e() && O() != 0 && isRecalc && !detached) {
            //Scroll to saved offset
            val scroller = OffsetSmoothScroller(savedScrollOffset - computeScrollOffset(), context)
            scroller.p(e2())
            savedScrollOffset = 0
            P1(scroller)
        }
    }

    /**
     * Keeps the entries outside [positionStart, positionStart + itemCount) in their original
     * order.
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
        // The remainder is how far the content runs past the last whole page of (s0() - offset);
        // the padding tops it up. Example: s0() 1000, offset 20, extent 2100 gives remainder 160
        // and padding 840.
        val evenlySpacedWidth = totalExtent % (s0() - offset)
        // With no remainder the padding is just offset, since the last slot gets no spacing from
        // the decoration.
        return if (evenlySpacedWidth == 0) offset else s0() - evenlySpacedWidth
    }

    private fun measureAllItems(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        J1(false)
        needsRecalc = false
        totalExtent = 0
        itemWidths.clear()
        val itemCount = state.b()
        if (widthList.size < itemCount) {
            widthList.addAll(widthList.size, MutableList(itemCount - widthList.size) { -1 })
        }
        // The last position is never measured; it is the padding slot whose width is set to
        // trailingPadding during layout.
        val lastScreen = itemCount - 1
        for (i in 0..lastScreen) {
            if (i != lastScreen) {
                // -1 marks a width that is stale or unknown; only those items are measured again,
                // the rest reuse cached widths.
                if (widthList[i] == -1) {
                    val view = recycler.o(i).also {
                        E0(it, 0, 0)
                    }
                    val widthOfItem = X(view)
                    widthList[i] = widthOfItem
                    recycler.G(view)
                }
                // itemWidths holds each item's start offset within the content, which is the
                // running sum of the widths before it.
                itemWidths.put(i, totalExtent)
                totalExtent += widthList[i]
            }
            // Runs on the last adapter item, after the final real width is added, so the padding
            // is based on the full extent.
            if (i == e() - 1) {
                trailingPadding = computeTrailingPadding()
                totalExtent += trailingPadding
            }
        }
        positionSizes.e(totalExtent)
        J1(true)
    }

    /**
     * True when the scroll offset has reached the last full screen of content.
     */
    fun isAtEnd() = computeScrollOffset() >= totalExtent - s0()
    fun computeScrollOffset(): Int {
        if (O() == 0) return 0
        val leftItemPos = l0(N(0)!!)
        // The first child's start offset plus how far it is pushed off the left edge gives the
        // absolute scroll position.
        return itemWidths.get(leftItemPos) + abs(V(N(0)!!))
    }

    fun getSnapHelper() = snapHelper
    fun getSpacingDecoration() = spacingDecoration
    fun getSpacing() = offset
    fun getItemWidths() = itemWidths
    fun getPositionSizes(): i_2 = positionSizes
    fun getContext() = context
    fun createSmoothScroller(dx: Int): RecyclerView.SmoothScroller = OffsetSmoothScroller(dx, context)

    inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun e(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.i0(view)
            if (position == RecyclerView.NO_POSITION) return
            // The padding slot gets no left spacing, so the pages line up with
            // computeTrailingPadding.
            if (position == this@RailLayoutManager.e() - 1) return
            outRect.left = offset
        }
    }

    inner class RailSnapHelper : u_2() {
        private var orientationHelper: OrientationHelper? = null
        private var scrollingForward = false
        private var snapPending = false
        override fun b(view: RecyclerView?) {
            view?.l(SwipeDirectionListener())
            super.b(view)
        }

        override fun c(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
            val position = layoutManager.l0(targetView)
            if (position == RecyclerView.NO_POSITION) return intArrayOf(0, 0)
            val distanceToView = getDistanceToItem(position, layoutManager, targetView)
            // Position within the current page of width s0() - offset; 0 means the view is already
            // on a page edge.
            val distanceInSnappingView = distanceToView % (s0() - offset)
            val extraOffset = when {
                distanceInSnappingView == 0 -> 0
                scrollingForward -> {
                    //Item is > 50% of size to take next one
                    if (distanceInSnappingView <= s0() / 2 && !snapPending) {
                        -distanceInSnappingView
                    } else s0() - (distanceInSnappingView + offset)
                }

                else -> {
                    // Moving backward the rule flips: a pending snap or less than half a page
                    // returns to the page start.
                    if (distanceInSnappingView < s0() / 2 || snapPending) -distanceInSnappingView
                    else s0() - (distanceInSnappingView + offset)
                }
            }
            // A pending snap applies to one calculation only.
            snapPending = false
            return intArrayOf(extraOffset, 0)
        }

        override fun e(layoutManager: RecyclerView.LayoutManager): LinearSmoothScroller? {
            return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) null
            else {
                object : LinearSmoothScroller(context) {
                    private val q = 100
                    override fun o(
                        targetView: View,
                        state: RecyclerView.State,
                        action: RecyclerView.SmoothScroller.Action
                    ) {
                        val snapDistances = this@RailSnapHelper.c(layoutManager, targetView)
                        val dx = snapDistances[0]
                        val dy = snapDistances[1]
                        val time = w(max(abs(dx), abs(dy)))
                        // A zero time means no distance to cover, so no action is queued.
                        if (time > 0) action.update(dx, dy, time, j)
                    }

                    override fun x(dx: Int): Int {
                        return q
                    }
                }
            }
        }

        override fun g(layoutManager: RecyclerView.LayoutManager?): View? {
            if (layoutManager == null || layoutManager.O() == 0) return null
            return layoutManager.N(0)
        }

        override fun h(
            layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int
        ): Int {
            if (layoutManager == null || layoutManager.O() == 0) return RecyclerView.NO_POSITION
            return layoutManager.l0(layoutManager.N(0)!!)
        }

        fun setScrollingForward(forward: Boolean) {
            scrollingForward = forward
        }

        fun setSnapPending(apply: Boolean) {
            snapPending = apply
        }

        private fun getOrientationHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
            if (orientationHelper == null) orientationHelper = OrientationHelper.a(layoutManager)
            return orientationHelper!!
        }

        private fun getDistanceToItem(
            position: Int, layoutManager: RecyclerView.LayoutManager, view: View
        ): Int {
            val itemVisualCenterDelta = getOrientationHelper(layoutManager).g(view)
            return itemWidths.get(position) + abs(itemVisualCenterDelta)
        }

        inner class SwipeDirectionListener : RecyclerView.OnItemTouchListener {
            private val moveThreshold = 0.6f
            private var lastX = 0f
            private var downRawX = 0f
            private var moved = false
            override fun a(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.action == MotionEvent.ACTION_DOWN || e.action == MotionEvent.ACTION_MOVE || e.action == MotionEvent.ACTION_UP) {
                    if (e.action == MotionEvent.ACTION_DOWN) moved = false
                    if (e.action != MotionEvent.ACTION_UP) {
                        // Despite its name, moved is true when the step is below 0.6 px, i.e. the
                        // finger has almost stopped.
                        moved = abs(e.x - lastX) < moveThreshold
                    }
                    lastX = e.x
                    if (e.action == MotionEvent.ACTION_DOWN) downRawX = e.rawX
                    if (e.action == MotionEvent.ACTION_UP) {
                        // Moving the finger left (rawX decreasing) means scrolling forward through
                        // the rail.
                        setScrollingForward(e.rawX < downRawX)
                    }
                    setSnapPending(false)
                    if (!moved) {
                        setSnapPending(true)
                    }
                }
                // Returns false so touches are only watched, never intercepted.
                return false
            }

            override fun b(rv: RecyclerView, e: MotionEvent) {}
            override fun c(disallowIntercept: Boolean) {}
        }
    }
}
