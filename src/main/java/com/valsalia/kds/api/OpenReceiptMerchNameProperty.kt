package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes an OpenReceipt's merchName; both calls cast the receiver first, and set rejects
 * null because it casts to a non-null String.
 */
internal object OpenReceiptMerchNameProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "merchName", "getMerchName()Ljava/lang/String;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).merchName
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).merchName = value as String
    }

}
