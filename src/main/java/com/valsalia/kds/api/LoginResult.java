/*
 * Pairs each login outcome with a string code and an int resource taken from Strings. The code and
 * resource are fixed per constant and read through the getters. Resources are not unique:
 * WRONG_PASS and EMAIL_NOT_VALIDATED share err_login, and UNKNOWN_LOGIN_EMAIL and USER_WAS_BLOCKED
 * share err_unknown_email. So a resource cannot be mapped back to one constant.
 */
package com.valsalia.kds.api;

import res.Strings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginResult {
    WRONG_PASS("wrong_password", Strings.err_login),
    NOT_SUBSCRIBED_TO_VALSALIA("not_subscribed_to_valsalia", Strings.err_subscription),
    BAD_COOKIE_AUTH("bad_cookie_auth", Strings.err_cookie_auth),
    UNKNOWN_ERROR("", Strings.err_unknown_error),
    EMAIL_NOT_VALIDATED("email_not_validated", Strings.err_login),
    EMAIL_NOT_EXIST("email_not_exist", Strings.err_password),
    OWNER_ALREADY_DELETED("owner_already_deleted", Strings.err_deleted_email),
    DEVICE_NOT_EXIST("device_not_exist", Strings.err_bad_device),
    ACCESS_DENIED("access_denied", Strings.err_access_denied),
    UNKNOWN_LOGIN_EMAIL("unknown_login_email", Strings.err_unknown_email),
    USER_WAS_BLOCKED("user_was_blocked", Strings.err_unknown_email),
    NO_INTERNET("no_internet", Strings.err_no_internet),
    /**
     * OK carries 0 instead of a Strings entry, so callers reading getResource() for OK get 0.
     */
    OK("ok", 0);

    /**
     * Built once from values() at class load and returned as the same shared list by getEntries().
     */
    private static final EnumEntries<LoginResult> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String result;
    private final int resource;

    LoginResult(String result, int resource) {
        this.result = result;
        this.resource = resource;
    }

    public static EnumEntries<LoginResult> getEntries() {
        return $ENTRIES;
    }

    public final int getResource() {
        return resource;
    }

    public final String getResult() {
        return result;
    }
}
