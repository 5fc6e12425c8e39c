package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Gets and sets openReceiptOrderNo on an OpenReceipt as a String; the order number is held as
 * text, so a numeric value passed to set throws.
 */
internal object OpenReceiptOpenReceiptOrderNoProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "openReceiptOrderNo", "getOpenReceiptOrderNo()Ljava/lang/String;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).openReceiptOrderNo
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).openReceiptOrderNo = value as String
    }

}
