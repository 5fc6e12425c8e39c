/*
 * Draws a horizontal row of indicatorAmount filled circles, painting the one at currentIndex with
 * the active color and the rest with the inactive color. The constructor fills defaults, then
 * readAttributes overrides them from the styled attributes. onMeasure sizes the view from the
 * row's total width and one circle's height. onLayout recomputes the origin from the measured
 * width, and onDraw steps each circle right from that origin. previous() moves the active index
 * left and redraws while attached.
 */
package com.valsalia.kds.mvp.views.order;

import app.navigation.ViewStyleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

public class CircleIndicatorView extends View {

    /**
     * Active Circles
     */
    private int activeIndicatorColor;
    /**
     * Inactive Circles
     */
    private int inactiveIndicatorColor;
    /**
     * This the origin of our first indicator. The second indicator's origin is just
     * previousOrigin + indicatorRadius * 2 + indicatorSpacing
     */
    private Point indicatorOrigin = new Point();
    /**
     * Index of the active circle; onDraw compares it against each position, so a value outside 0
     * to indicatorAmount - 1 leaves every circle inactive.
     */
    public int currentIndex = 0;
    /**
     * Change if you want a bigger radius indicator
     */
    public int indicatorRadius;
    /**
     * These defaults are passed to getDimensionPixelSize as fallbacks, so they are pixel values,
     * not dp.
     */
    private int defaultRadius = 10;
    private int defaultSpacing = 10;
    private int defaultActiveColor = Color.CYAN;
    private int defaultInactiveColor = Color.GRAY;
    /**
     * Change if you want a bigger space between each indicator
     */
    public int indicatorSpacing;
    private Paint activePaint = new Paint();
    /**
     * Use to draw inactive circles
     */
    private Paint inactivePaint = new Paint();
    private int indicatorAmount = 3;

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are set before readAttributes so each field has a value even for attributes it
        // leaves out. The paints get their colors only through the setters it calls.
        indicatorRadius = defaultRadius;
        indicatorSpacing = defaultSpacing;
        activeIndicatorColor = defaultActiveColor;
        inactiveIndicatorColor = defaultInactiveColor;
        readAttributes(context, attrs);
    }

    /**
     * Width of all circle diameters plus the gaps between them. With radius 10, amount 3 and
     * spacing 10, this gives 20 * 3 + 2 * 10 = 80.
     */
    private int computeTotalWidth() {
        return (indicatorRadius * 2) * indicatorAmount + (indicatorAmount - 1) * indicatorSpacing;
    }

    /**
     * Reads @styleable CircleIndicatorView attrs.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in finally so it is released even if reading a value throws.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ViewStyleables.CircleIndicatorView, 0, 0);
        try {
            setActiveIndicatorColor(a.getColor(ViewStyleables.CircleIndicatorView_activeIndicatorColor, defaultActiveColor));
            setInactiveIndicatorColor(a.getColor(ViewStyleables.CircleIndicatorView_inactiveIndicatorColor, defaultInactiveColor));
            indicatorRadius = a.getDimensionPixelSize(ViewStyleables.CircleIndicatorView_indicatorRadius, defaultRadius);
            indicatorSpacing = a.getDimensionPixelSize(ViewStyleables.CircleIndicatorView_indicatorSpacing, defaultSpacing);
        } finally {
            a.recycle();
        }
    }

    /**
     * Update indicatorOrigin y-axis and x-axis if container width changes
     */
    private void updateIndicatorOrigin() {
        int totalWidth = computeTotalWidth();
        // Half the free width, so with measured width 200 and total width 80 the origin x is 60.
        // Its y equals the radius, so circle tops touch the view's top edge.
        int offset = (getMeasuredWidth() - totalWidth) / 2;
        indicatorOrigin.set(offset, indicatorRadius);
    }

    public void previous() {
        // At index 0 nothing changes and no redraw happens.
        if (currentIndex - 1 >= 0) {
            currentIndex--;
            // Redraws only when the view is attached to a window. currentIndex is still changed
            // when it is not.
            if (ViewCompat.isAttachedToWindow(this)) {
                invalidate();
            }
        }
    }

    public CircleIndicatorView setActiveIndicatorColor(int color) {
        activeIndicatorColor = color;
        activePaint.setColor(activeIndicatorColor);
        return this;
    }

    public CircleIndicatorView setInactiveIndicatorColor(int color) {
        inactiveIndicatorColor = color;
        inactivePaint.setColor(inactiveIndicatorColor);
        return this;
    }

    /**
     * The origin is recomputed against the current measured width. The measured size itself only
     * follows on the next measure pass.
     */
    public CircleIndicatorView setIndicatorAmount(int amount) {
        indicatorAmount = amount;
        updateIndicatorOrigin();
        return this;
    }

    public int getActiveIndicatorColor() {
        return activeIndicatorColor;
    }

    public int getInactiveIndicatorColor() {
        return inactiveIndicatorColor;
    }

    public int getIndicatorAmount() {
        return indicatorAmount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle at position i is centred at origin x + i * (spacing + 2 * radius). With
        // origin x 60, radius 10 and spacing 10, the centres fall at 60, 90 and 120.
        int relativeXOffset = 0;
        for (int i = 0; i < indicatorAmount; i++) {
            final Point p = indicatorOrigin;
            canvas.drawCircle(p.x + relativeXOffset, p.y, indicatorRadius, i == currentIndex ? activePaint : inactivePaint);
            relativeXOffset += (indicatorSpacing + indicatorRadius * 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after measurement, so getMeasuredWidth() is current when the origin is centred.
        updateIndicatorOrigin();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desirableHeightSize = (indicatorRadius * 2);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int desiredWidth = computeTotalWidth();
        int width;
        int height;
        // EXACTLY, and any unknown mode through default, takes the given size. AT_MOST caps the
        // row width at the limit, so a desired 80 under a limit of 50 gives 50. UNSPECIFIED uses
        // the row width.
        switch (widthMode) {
            default:
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(desiredWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = desiredWidth;
                break;
        }
        // Height follows the same rules with one diameter as the desired size.
        switch (heightMode) {
            default:
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(desirableHeightSize, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = desirableHeightSize;
                break;
        }
        setMeasuredDimension(width, height);
    }
}
