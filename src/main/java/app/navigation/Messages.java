/*
 * Exposes one string id from R, the receipt close error.
 */
package app.navigation;

import app.R;

public abstract class Messages {
    public static final int receiptCloseError = R.string.receipt_close_error;
}
