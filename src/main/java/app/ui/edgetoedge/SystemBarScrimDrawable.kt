/*
 * Paints up to three solid rectangles behind a view: a strip for the navigation bar, a strip for
 * the status bar, and the content area left between them. updateScrim only stores new colors and
 * insets. onBoundsChange turns the current bounds and those insets into the three rectangles, and
 * draw fills each rectangle that is not empty.
 */
package app.ui.edgetoedge

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.graphics.Insets

class SystemBarScrimDrawable(
    statusBarColor: Int,
    private var statusBarInsets: Insets,
    contentColor: Int,
    private var navigationBarInsets: Insets,
) : Drawable() {

    /**
     * The no-argument form starts with transparent paints and no insets, so nothing visible is
     * drawn until updateScrim supplies values and the rectangles are recomputed.
     */
    constructor() : this(
        statusBarColor = Color.TRANSPARENT,
        statusBarInsets = Insets.NONE,
        contentColor = Color.TRANSPARENT,
        navigationBarInsets = Insets.NONE,
    )

    private val statusBarPaint = Paint().apply {
        color = statusBarColor
        style = Paint.Style.FILL
    }

    private val contentPaint = Paint().apply {
        color = contentColor
        style = Paint.Style.FILL
    }

    /**
     * The navigation strip is always black; updateScrim takes no color for it.
     */
    private val navigationBarPaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
    }

    private val statusBarRect = Rect()
    private val contentRect = Rect()
    private val navigationBarRect = Rect()

    /**
     * The left, top, right and bottom insets move those edges inward. For example, bounds
     * (0,0,1080,2000) with insets (0,80,0,0) become (0,80,1080,2000).
     */
    private fun shrinkRect(rect: Rect, insets: Insets) {
        rect.left = rect.left + insets.left
        rect.top = rect.top + insets.top
        rect.right = rect.right - insets.right
        rect.bottom = rect.bottom - insets.bottom
    }

    /**
     * Builds a strip along each edge that has a positive inset. For example, bounds
     * (0,0,1080,2000) with insets (0,80,0,0) give (0,0,1080,80), and insets (0,0,0,100) give
     * (0,1900,1080,2000).
     */
    private fun computeInsetRect(bounds: Rect, insets: Insets): Rect {
        return if (hasInsets(insets)) {
            Rect(
                /* left = */ if (insets.right > 0) bounds.width() - insets.right else bounds.left,
                /* top = */ if (insets.bottom > 0) bounds.height() - insets.bottom else bounds.top,
                /* right = */ if (insets.left > 0) insets.left else bounds.right,
                /* bottom = */ if (insets.top > 0) insets.top else bounds.bottom,
            )
        } else {
            Rect()
        }
    }

    /**
     * Insets.NONE returns false, so computeInsetRect returns an empty Rect and draw skips that
     * strip.
     */
    fun hasInsets(insets: Insets): Boolean =
        insets.left > 0 || insets.top > 0 || insets.right > 0 || insets.bottom > 0

    /**
     * A null color keeps the paint's current color, but both insets are always replaced.
     */
    fun updateScrim(
        statusBarColor: Int?,
        statusBarInsets: Insets,
        contentColor: Int?,
        navigationBarInsets: Insets,
    ) {
        if (statusBarColor != null) {
            statusBarPaint.color = statusBarColor
        }
        this.statusBarInsets = statusBarInsets
        if (contentColor != null) {
            contentPaint.color = contentColor
        }
        this.navigationBarInsets = navigationBarInsets
    }

    override fun draw(canvas: Canvas) {
        if (!statusBarRect.isEmpty) {
            canvas.drawRect(statusBarRect, statusBarPaint)
        }
        if (!contentRect.isEmpty) {
            canvas.drawRect(contentRect, contentPaint)
        }
        if (!navigationBarRect.isEmpty) {
            canvas.drawRect(navigationBarRect, navigationBarPaint)
        }
        // Recompute the areas from the current bounds and request another draw.
        onBoundsChange(bounds)
        invalidateSelf()
    }

    override fun getOpacity() = PixelFormat.UNKNOWN

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(cf: ColorFilter?) = Unit

    override fun onBoundsChange(bounds: Rect) {
        val rect = Rect(bounds)

        // The navigation strip is cut first, so the status strip comes from the remaining area and
        // the two strips never overlap.
        navigationBarRect.set(computeInsetRect(rect, navigationBarInsets))
        shrinkRect(rect, navigationBarInsets)
        statusBarRect.set(computeInsetRect(rect, statusBarInsets))
        shrinkRect(rect, statusBarInsets)

        // Whatever is left after removing both strips becomes the content scrim.
        contentRect.set(rect)
    }
}
