package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Gets and sets an OpenReceipt's closedDateTime as a boxed Long; a receiver that is not an
 * OpenReceipt makes the cast throw ClassCastException.
 */
internal object OpenReceiptClosedDateTimeProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "closedDateTime", "getClosedDateTime()J", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).closedDateTime
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).closedDateTime = value as Long
    }

}
