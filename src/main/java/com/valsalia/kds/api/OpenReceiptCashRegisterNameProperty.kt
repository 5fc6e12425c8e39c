package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes an OpenReceipt's cashRegisterName through a property reference; set casts the
 * value to a non-null String, so a null or non-String value throws.
 */
internal object OpenReceiptCashRegisterNameProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "cashRegisterName", "getCashRegisterName()Ljava/lang/String;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).cashRegisterName
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).cashRegisterName = value as String
    }

}
