/*
 * Each constant pairs the code's handle with its paramName, the readable key with spaces and
 * capital first letter, written in the same style as the event names in AnalyticsEvent.
 */
package app.core

/**
 * The property names of the events that AnalyticsTracker sends.
 */
enum class AnalyticsParam(val paramName: String) {
    EVENT_TYPE("Event type"),
    SCREEN("Screen"),
    NAME("Name"),
    ORDER_NUMBER("Order number"),
    NUMBER_OF_LINE_ITEMS("Number of line items"),
    NUMBER_OF_ITEMS("Number of items"),
    MODIFIERS_APPLIED("Modifiers applied"),
    NUMBER_OF_MODIFIER_OPTIONS("Number of modifier options"),
    COMMENTS_TO_LINE_ITEMS("Comments to line items"),
    NUMBER_OF_LINE_ITEMS_WITH_COMMENT("Number of line items with comment"),
    COMMENT_TO_ORDER("Comment to order")
}
