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
    Drawable columnBackground;
    private Drawable columnBreakFooter;
    private Drawable columnBreakHeader;
    protected int footerHeight;
    protected int footerWidth;
    /**
     * The rect lists are filled by onLayout and read by onDraw; refreshLayout clears them until
     * the next layout pass.
     */
    List headerRects = new ArrayList();
    protected int headerHeight;
    protected int headerWidth;
    List footerRects = new ArrayList();
    List backgroundRects = new ArrayList();
    /**
     * Defaults: 200 px columns, no spacing, zero padding.
     */
    private int columnWidth = 200;
    private int columnSpacing = 0;
    private Rect columnPadding = new Rect(0, 0, 0, 0);

    public ColumnGroupLayout(Context context) {
        super(context);
        initialize();
    }

    public void initialize() {
    }

    protected int getChildHeight(View view) {
        return view.getMeasuredHeight();
    }

    protected int getChildWidth(View view) {
        return view.getMeasuredWidth();
    }

    protected void layoutChild(View view, int i, int i2, int i3, int i4) {
        view.layout(i, i2, i3, i4);
    }

    // Width is fixed to the column's inner width; height may be at most the available inner height.
    protected void measureChild(View view, int i, int i2, int i3) {
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. Example: width 200
        // with padding 10 and 10 and i2 0 gives an exact width of 180. getChildMeasureSpec lets
        // the child's layout height choose the final mode.
        view.measure(View.MeasureSpec.makeMeasureSpec(((this.columnWidth - this.columnPadding.right) - this.columnPadding.left) - i2, 1073741824), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(((i - this.columnPadding.top) - this.columnPadding.bottom) - i3, Integer.MIN_VALUE), 0, view.getLayoutParams().height));
    }

    public ColumnGroupLayout setColumnBreakFooter(Drawable drawable) {
        this.columnBreakFooter = drawable;
        // A null drawable zeroes its size, so layout reserves no footer space.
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
        return false;
    }

    public ColumnGroupLayout setColumnSpacing(int i) {
        this.columnSpacing = i;
        refreshLayout();
        return this;
    }

    void refreshLayout() {
        this.headerRects.clear();
        this.footerRects.clear();
        // Drawing stays disabled unless some drawable is set, so onDraw is skipped otherwise.
        setWillNotDraw(this.columnBreakFooter == null && this.columnBreakHeader == null && this.columnBackground == null);
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Backgrounds paint first so footers and headers appear on top.
        if (this.columnBackground != null) {
            for (Rect rect : (List<Rect>) this.backgroundRects) {
                this.columnBackground.setBounds(rect.left, rect.top, rect.right, rect.bottom);
                this.columnBackground.draw(canvas);
            }
        }
        if (this.columnBreakFooter != null) {
            for (Rect rect2 : (List<Rect>) this.footerRects) {
                this.columnBreakFooter.setBounds(rect2.left, rect2.top, rect2.right, rect2.bottom);
                this.columnBreakFooter.draw(canvas);
            }
        }
        if (this.columnBreakHeader != null) {
            for (Rect rect3 : (List<Rect>) this.headerRects) {
                this.columnBreakHeader.setBounds(rect3.left, rect3.top, rect3.right, rect3.bottom);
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
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int childCount = getChildCount();
        this.backgroundRects.clear();
        this.footerRects.clear();
        this.headerRects.clear();
        int i5 = this.columnPadding.top;
        int i6 = 0;
        for (int i7 = 0; i7 < childCount; i7++) {
            View childAt = getChildAt(i7);
            // Gone children take no place, as in onMeasure.
            if (childAt.getVisibility() == 8) {
                continue;
            }
            int childHeight = getChildHeight(childAt);
            // The last child reserves no footer space because no break follows it. Example: height
            // 500, zero padding, footer 20, y 450, child 40 gives 510 > 500, so a new column
            // starts; as the last child, 490 fits.
            if ((i5 + childHeight + (i7 == childCount - 1 ? 0 : this.footerHeight)) + this.columnPadding.bottom > getMeasuredHeight()) {
                // A finished column's background reaches past its last child to cover the footer
                // and bottom padding.
                this.backgroundRects.add(new Rect(i6, 0, this.columnWidth + i6, i5 + this.footerHeight + this.columnPadding.bottom));
                this.footerRects.add(new Rect(i6 + this.columnPadding.left, i5, (i6 + this.columnPadding.left) + Math.min((this.columnWidth - this.columnPadding.left) - this.columnPadding.right, this.footerWidth), i5 + this.footerHeight));
                // The next column starts below the header.
                i5 = this.headerHeight + this.columnPadding.top;
                i6 += this.columnSpacing + this.columnWidth;
                this.headerRects.add(new Rect(i6 + this.columnPadding.left, this.columnPadding.top, (i6 + this.columnPadding.left) + Math.min((this.columnWidth - this.columnPadding.left) - this.columnPadding.right, this.headerWidth), this.columnPadding.top + this.headerHeight));
            }
            int i8 = i5;
            int i9 = i6 + this.columnPadding.left;
            int childWidth = i9 + getChildWidth(childAt);
            i5 = i8 + childHeight;
            layoutChild(childAt, this.columnPadding.left + i6, i8, childWidth, i5);
        }
        // The final column's background has no footer.
        this.backgroundRects.add(new Rect(i6, 0, this.columnWidth + i6, i5 + this.columnPadding.bottom));
    }

    @Override
    protected void onMeasure(int i, int i2) {
        int childCount = getChildCount();
        View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        int i3 = this.columnPadding.top;
        int i4 = this.columnWidth;
        for (int i5 = 0; i5 < childCount; i5++) {
            View childAt = getChildAt(i5);
            // 8 is View.GONE; gone children are skipped here.
            if (childAt.getVisibility() != 8) {
                measureChild(childAt, size2, 0, 0);
                int i6 = i5 == childCount + (-1) ? 0 : this.footerHeight;
                // Uses the same overflow test as onLayout, so the measured width matches the
                // columns laid out.
                if (((i3 + getChildHeight(childAt)) + i6) + this.columnPadding.bottom > size2) {
                    i3 = this.headerHeight + this.columnPadding.top;
                    i4 += this.columnSpacing + this.columnWidth;
                }
                i3 += getChildHeight(childAt);
            }
        }
        // Width grows by spacing plus width for each break, e.g. three 200 px columns with spacing
        // 10 give 620; height is the incoming size.
        setMeasuredDimension(i4, size2);
    }

    public void setColumnBackground(Drawable drawable) {
        this.columnBackground = drawable;
        refreshLayout();
    }

    public void setColumnPadding(Rect rect) {
        // The Rect is kept rather than copied, so getColumnPadding returns this same object.
        this.columnPadding = rect;
        refreshLayout();
    }

    public void setColumnWidth(int i) {
        this.columnWidth = i;
        refreshLayout();
    }
}
