/*
 * Repeats ten R.string ids as public static final fields with the same names, so each res.Strings
 * constant equals its R.string counterpart. The abstract class has no other members.
 */
package res;

import app.R;

/**
 * Messages for the backend's result codes (LoginResult).
 */
public abstract class Strings {
    public static final int err_access_denied = R.string.err_access_denied;
    public static final int err_bad_device = R.string.err_bad_device;
    public static final int err_cookie_auth = R.string.err_cookie_auth;
    public static final int err_deleted_email = R.string.err_deleted_email;
    public static final int err_login = R.string.err_login;
    public static final int err_no_internet = R.string.err_no_internet;
    public static final int err_password = R.string.err_password;
    public static final int err_subscription = R.string.err_subscription;
    public static final int err_unknown_email = R.string.err_unknown_email;
    public static final int err_unknown_error = R.string.err_unknown_error;
}
