package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes openReceiptName on an OpenReceipt; the value arrives as an untyped Any? and is
 * cast to a non-null String before assignment.
 */
internal object OpenReceiptOpenReceiptNameProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "openReceiptName", "getOpenReceiptName()Ljava/lang/String;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).openReceiptName
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).openReceiptName = value as String
    }

}
