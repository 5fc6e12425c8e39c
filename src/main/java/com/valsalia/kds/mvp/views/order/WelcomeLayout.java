/*
 * A frame layout that creates a center-cropped ImageView filling itself, with its drawable read
 * from the android:src attribute. The image view is added in the constructor, ahead of any
 * children inflated from XML. It therefore sits at index 0 and is drawn beneath them. onMeasure
 * measures the other children, takes the tallest height, and then measures the image to exactly
 * that height.
 */
package com.valsalia.kds.mvp.views.order;

import app.navigation.ViewStyleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class WelcomeLayout extends FrameLayout {
    ImageView imageView;
    private int[] padding = new int[4];

    public WelcomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must exist before readAttributes, which sets its drawable.
        imageView = new ImageView(getContext());
        initImageView();
        readAttributes(context, attrs);
    }

    protected void initImageView() {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(imageView);
    }

    /**
     * Reads @styleable WelcomeLayout attrs.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ViewStyleables.WelcomeLayout, 0, 0);
        try {
            imageView.setImageDrawable(a.getDrawable(ViewStyleables.WelcomeLayout_android_src));
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // The spec size is the starting height even when the mode is not EXACTLY. With a spec
        // height of 300 and a child measuring 450, the layout grows to 450.
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Zero-size UNSPECIFIED specs measure each child without this layout's bounds, so its own
        // layout params decide its size.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The background image takes the height of the tallest other child
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            if (child != imageView) {
                measureChildWithMargins(child, childWidthMeasureSpec, 0, childHeightMeasureSpec, 0);
                heightSize = Math.max(heightSize, child.getMeasuredHeight());
            }
        }
        // The image takes the parent's width spec and is forced to exactly the computed height, so
        // center cropping fills the whole area.
        imageView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
        // The layout's width is the spec size whatever the width mode, and its height is the
        // computed one.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
    }
}
