package app.core

/**
 * The events sent to Mixpanel through AnalyticsTracker, each under its event name.
 */
enum class AnalyticsEvent(val eventName: String) {
    /**
     * Each eventName is sent as it stands; renaming a string changes the name the events arrive
     * under, not just the constant.
     */
    SCREEN_VIEW("Screen view"),
    SIGN_IN_FORM("Sign in form"),
    SIGN_IN_SUCCESSFUL("Sign in successful"),
    SIGN_OUT("Sign out"),
    EDIT_SETTINGS("Edit settings"),
    NEW_ORDER_TICKET("New order ticket"),
    OTHER_ACTIVITY("Other activity")
}
