/*
 * Arranges child views into fixed-width columns placed side by side, filling each column top to
 * bottom and wrapping to the next when the height runs out. onMeasure counts the columns needed to
 * get the total width. onLayout repeats the same wrapping test to place children and record
 * rectangles for column backgrounds and for break footers and headers. onDraw paints those
 * drawables into the recorded rectangles. Each setter stores its value and calls refreshLayout so
 * the rectangles are rebuilt.
 */
package app.order;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ColumnGroupLayout extends ViewGroup {
    /**
     * Painted once for each rect in backgroundRects; set through setColumnBackground.
     */
    Drawable columnBackground;
    private Drawable columnBreakFooter;
    private Drawable columnBreakHeader;
    /**
     * Intrinsic size of the footer drawable, or 0 without one; onMeasure and onLayout reserve
     * footerHeight below every child except the last before deciding whether to wrap.
     */
    protected int footerHeight;
    protected int footerWidth;
    /**
     * These rect lists are rebuilt by onLayout and read by onDraw, so they are empty between
     * refreshLayout and the next layout pass.
     */
    List<Rect> headerRects = new ArrayList<>();
    /**
     * Space left above the first child of every column after the first, matching the header
     * drawable's intrinsic height.
     */
    protected int headerHeight;
    protected int headerWidth;
    List<Rect> footerRects = new ArrayList<>();
    List<Rect> backgroundRects = new ArrayList<>();
    /**
     * Full column width in pixels including padding; columnSpacing is the gap between columns and
     * columnPadding insets children inside each column.
     */
    private int columnWidth = 200;
    private int columnSpacing = 0;
    private Rect columnPadding = new Rect(0, 0, 0, 0);

    public ColumnGroupLayout(Context context) {
        super(context);
        // initialize runs inside the constructor, so an override runs before the subclass's own
        // field initializers.
        initialize();
    }

    public void initialize() {
    }

    /**
     * getChildHeight, getChildWidth and layoutChild are the hooks onMeasure and onLayout go
     * through, so a subclass can change sizes or placement in one place.
     */
    protected int getChildHeight(View view) {
        return view.getMeasuredHeight();
    }

    protected int getChildWidth(View view) {
        return view.getMeasuredWidth();
    }

    protected void layoutChild(View view, int childLeft, int childTop, int childRight, int childBottom) {
        view.layout(childLeft, childTop, childRight, childBottom);
    }

    // Width is fixed to the column's inner width; height may be at most the available inner height.
    protected void measureChild(View view, int availableHeight, int widthUsed, int heightUsed) {
        // Example: width 200 with padding 10 and 10 and widthUsed 0 gives an exact width of 180.
        // getChildMeasureSpec lets the child's layout height choose the final mode.
        view.measure(View.MeasureSpec.makeMeasureSpec(((this.columnWidth - this.columnPadding.right) - this.columnPadding.left) - widthUsed, View.MeasureSpec.EXACTLY), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(((availableHeight - this.columnPadding.top) - this.columnPadding.bottom) - heightUsed, View.MeasureSpec.AT_MOST), 0, view.getLayoutParams().height));
    }

    public ColumnGroupLayout setColumnBreakFooter(Drawable drawable) {
        this.columnBreakFooter = drawable;
        // A null drawable reserves no footer space; otherwise its intrinsic size sets the space.
        if (drawable != null) {
            this.footerHeight = drawable.getIntrinsicHeight();
            this.footerWidth = drawable.getIntrinsicWidth();
        } else {
            this.footerHeight = 0;
            this.footerWidth = 0;
        }
        refreshLayout();
        return this;
    }

    public ColumnGroupLayout setColumnBreakHeader(Drawable drawable) {
        this.columnBreakHeader = drawable;
        if (drawable != null) {
            this.headerHeight = drawable.getIntrinsicHeight();
            this.headerWidth = drawable.getIntrinsicWidth();
        } else {
            this.headerHeight = 0;
            this.headerWidth = 0;
        }
        refreshLayout();
        return this;
    }

    public Drawable getColumnBreakFooter() {
        return this.columnBreakFooter;
    }

    public Drawable getColumnBreakHeader() {
        return this.columnBreakHeader;
    }

    /**
     * Returns the stored Rect itself, so editing it changes padding without refreshLayout; the
     * change shows only at the next measure and layout.
     */
    public Rect getColumnPadding() {
        return this.columnPadding;
    }

    public int getColumnSpacing() {
        return this.columnSpacing;
    }

    public int getColumnWidth() {
        return this.columnWidth;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // False means children show their pressed state at once, as suits a container that does
        // not scroll.
        return false;
    }

    public ColumnGroupLayout setColumnSpacing(int spacing) {
        this.columnSpacing = spacing;
        refreshLayout();
        return this;
    }

    void refreshLayout() {
        // Break rects are dropped now; onLayout recreates them from the current sizes.
        this.headerRects.clear();
        this.footerRects.clear();
        // When none of the three drawables is set, drawing is switched off so onDraw is not run
        // for nothing.
        setWillNotDraw(this.columnBreakFooter == null && this.columnBreakHeader == null && this.columnBackground == null);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Backgrounds go first so footers and headers paint over them; one drawable is reused,
        // with its bounds reset for each rect.
        if (this.columnBackground != null) {
            for (Rect rect : this.backgroundRects) {
                this.columnBackground.setBounds(rect.left, rect.top, rect.right, rect.bottom);
                this.columnBackground.draw(canvas);
            }
        }
        if (this.columnBreakFooter != null) {
            for (Rect footerRect : this.footerRects) {
                this.columnBreakFooter.setBounds(footerRect.left, footerRect.top, footerRect.right, footerRect.bottom);
                this.columnBreakFooter.draw(canvas);
            }
        }
        if (this.columnBreakHeader != null) {
            for (Rect headerRect : this.headerRects) {
                this.columnBreakHeader.setBounds(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
                this.columnBreakHeader.draw(canvas);
            }
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
    }

    // Stacks children top to bottom and starts a new column, with footer and header rects,
    // whenever the next child would overflow the measured height.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        this.backgroundRects.clear();
        this.footerRects.clear();
        this.headerRects.clear();
        // x is the left edge of the current column and currentTop the next free y inside it.
        int currentTop = this.columnPadding.top;
        int x = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            // Gone children take no place, as in onMeasure.
            if (childAt.getVisibility() == View.GONE) {
                continue;
            }
            int childHeight = getChildHeight(childAt);
            // Footer space is left out for the last child, since no break can follow it; this test
            // must match the one in onMeasure, or children land outside the measured width.
            if ((currentTop + childHeight + (index == childCount - 1 ? 0 : this.footerHeight)) + this.columnPadding.bottom > getMeasuredHeight()) {
                // Example: height 500, padding 10 top and bottom, footer 20, header 30, width 200,
                // spacing 16, three children 200 tall. The third gives 410 + 200 + 0 + 10 = 620 >
                // 500, so column one gets a background 440 tall and a footer at y 410 to 430, and
                // the child moves to x 216, top 40.
                this.backgroundRects.add(new Rect(x, 0, this.columnWidth + x, currentTop + this.footerHeight + this.columnPadding.bottom));
                // Footer and header are clipped to the inner column width, for example 180 for
                // width 200 with padding 10 and 10, even if the drawable is wider.
                this.footerRects.add(new Rect(x + this.columnPadding.left, currentTop, (x + this.columnPadding.left) + Math.min((this.columnWidth - this.columnPadding.left) - this.columnPadding.right, this.footerWidth), currentTop + this.footerHeight));
                currentTop = this.headerHeight + this.columnPadding.top;
                x += this.columnSpacing + this.columnWidth;
                this.headerRects.add(new Rect(x + this.columnPadding.left, this.columnPadding.top, (x + this.columnPadding.left) + Math.min((this.columnWidth - this.columnPadding.left) - this.columnPadding.right, this.headerWidth), this.columnPadding.top + this.headerHeight));
            }
            int childTop = currentTop;
            int childLeft = x + this.columnPadding.left;
            int childRight = childLeft + getChildWidth(childAt);
            currentTop = childTop + childHeight;
            layoutChild(childAt, this.columnPadding.left + x, childTop, childRight, currentTop);
        }
        // Closes the last column's background; in the example above it spans x 216 to 416 and is
        // 250 tall.
        this.backgroundRects.add(new Rect(x, 0, this.columnWidth + x, currentTop + this.columnPadding.bottom));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        // The height comes from the spec whatever its mode and becomes the measured height; the
        // width spec is never read.
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int currentTop = this.columnPadding.top;
        int width = this.columnWidth;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            // Gone children are skipped here.
            if (childAt.getVisibility() != View.GONE) {
                measureChild(childAt, heightSize, 0, 0);
                int footerSpace = index == childCount - 1 ? 0 : this.footerHeight;
                // Each wrap adds one column plus spacing, so the onLayout example measures 200 +
                // 216 = 416 wide.
                if (((currentTop + getChildHeight(childAt)) + footerSpace) + this.columnPadding.bottom > heightSize) {
                    currentTop = this.headerHeight + this.columnPadding.top;
                    width += this.columnSpacing + this.columnWidth;
                }
                currentTop += getChildHeight(childAt);
            }
        }
        setMeasuredDimension(width, heightSize);
    }

    public void setColumnBackground(Drawable drawable) {
        this.columnBackground = drawable;
        refreshLayout();
    }

    public void setColumnPadding(Rect rect) {
        // Keeps the given Rect as is, so later edits to it take effect at the next layout.
        this.columnPadding = rect;
        refreshLayout();
    }

    public void setColumnWidth(int width) {
        this.columnWidth = width;
        refreshLayout();
    }
}
