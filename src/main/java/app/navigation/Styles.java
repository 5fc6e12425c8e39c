/*
 * Exposes R's StoreDialog style id as STORE_DIALOG.
 */
package app.navigation;

import app.R;

public abstract class Styles {
    public static final int STORE_DIALOG = R.style.StoreDialog;
}
