/*
 * Smooth-scrolls a RecyclerView by a fixed horizontal distance dx instead of aligning the target
 * view, decelerating over abs(dx) pixels once the target is found.
 */
package com.valsalia.kds.mvp.views.order

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max

class OffsetSmoothScroller(
    private val dx: Int, context: Context
) : LinearSmoothScroller(context) {
    override fun onTargetFound(
        targetView: View,
        state: RecyclerView.State,
        action: RecyclerView.SmoothScroller.Action
    ) {
        val displayDistance = max(abs(dx), 0)
        val time = calculateTimeForDeceleration(displayDistance)
        // With dx of 0 the deceleration time is 0, so no movement is applied.
        if (time > 0) {
            action.update(dx, 0, time, mDecelerateInterpolator)
        }
    }
}
