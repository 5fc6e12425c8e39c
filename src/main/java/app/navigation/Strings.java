/*
 * Exposes R string ids under names of their own. Some differ from the resource name; for example,
 * INVALID_EMAIL points at invalid_email_error.
 */
package app.navigation;

import app.R;

public abstract class Strings {
    public static final int EMPTY_EMAIL = R.string.empty_email;
    public static final int EMPTY_PASSWORD = R.string.empty_password;
    public static final int FETCHING_DATA = R.string.fetching_data;
    public static final int INVALID_EMAIL = R.string.invalid_email_error;
    public static final int LOGIN_USER_BLOCKED_DESCRIPTION = R.string.login_user_blocked_description;
    public static final int NO_INTERNET_CONNECTION = R.string.no_internet_connection;
    public static final int WRONG_USER_OR_PASSWORD = R.string.wrong_user_or_password;
}
