/*
 * Exposes three view ids from R, each under its resource name.
 */
package app.navigation;

import app.R;

public abstract class ViewIds {
    public static final int header = R.id.header;
    public static final int sub_header = R.id.sub_header;
    public static final int chronometer = R.id.chronometer;
}
