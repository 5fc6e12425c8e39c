package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes an OpenReceipt's syncId as a Long; get boxes the value and set unboxes it,
 * throwing on null or non-Long input.
 */
internal object OpenReceiptSyncIdProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "syncId", "getSyncId()J", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).syncId
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).syncId = value as Long
    }

}
