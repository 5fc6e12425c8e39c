package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes the deleted flag of an OpenReceipt; set requires a non-null Boolean, and get
 * returns the flag boxed.
 */
internal object OpenReceiptDeletedProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "deleted", "getDeleted()Z", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).deleted
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).deleted = value as Boolean
    }

}
