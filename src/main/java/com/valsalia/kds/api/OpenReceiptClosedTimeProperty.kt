package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Exposes an OpenReceipt's closedTime as a mutable property reference; set accepts only a boxed
 * Long, so passing an Int value throws.
 */
internal object OpenReceiptClosedTimeProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "closedTime", "getClosedTime()J", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).closedTime
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).closedTime = value as Long
    }

}
