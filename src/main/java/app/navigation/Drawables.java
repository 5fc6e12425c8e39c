/*
 * Exposes R's three store button drawable ids as constants of this package.
 */
package app.navigation;

import app.R;

public abstract class Drawables {
    public static final int APPGALLERY_BUTTON = R.drawable.appgallery_button;
    public static final int GALAXY_STORE_BUTTON = R.drawable.galaxy_store_button;
    public static final int GOOGLE_PLAY_BUTTON = R.drawable.google_play_button;
}
