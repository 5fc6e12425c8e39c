package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes an OpenReceipt's TSCreated Long; both methods cast the untyped receiver, so any
 * non-OpenReceipt object throws ClassCastException.
 */
internal object OpenReceiptTSCreatedProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "TSCreated", "getTSCreated()J", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).TSCreated
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).TSCreated = value as Long
    }

}
