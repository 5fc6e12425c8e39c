package core

/**
 * A flag as an analytics event parameter (logged as AnalyticsEvent JSON): "true" or "false".
 */
fun Boolean.toEventValue(): String = toString()

/**
 * A flag as a property of an event sent through AnalyticsTracker, in the tracker's wording.
 */
fun Boolean.toTrackerValue(): String = if (this) "Yes" else "No"
