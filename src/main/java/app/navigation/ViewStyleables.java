/*
 * Exposes R's CircleIndicatorView and WelcomeLayout styleable arrays, and the index of each of
 * their attributes. An index constant picks its attribute from a TypedArray obtained with the
 * array of the same prefix. The int[] fields refer to R's own arrays.
 */
package app.navigation;

import app.R;

public abstract class ViewStyleables {
    public static final int[] CircleIndicatorView = R.styleable.CircleIndicatorView;
    public static final int CircleIndicatorView_activeIndicatorColor = R.styleable.CircleIndicatorView_activeIndicatorColor;
    public static final int CircleIndicatorView_inactiveIndicatorColor = R.styleable.CircleIndicatorView_inactiveIndicatorColor;
    public static final int CircleIndicatorView_indicatorRadius = R.styleable.CircleIndicatorView_indicatorRadius;
    public static final int CircleIndicatorView_indicatorSpacing = R.styleable.CircleIndicatorView_indicatorSpacing;
    public static final int[] WelcomeLayout = R.styleable.WelcomeLayout;
    public static final int WelcomeLayout_android_src = R.styleable.WelcomeLayout_android_src;
}
