package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Exposes the openReceiptComment String of an OpenReceipt for generic get and set; a receiver of
 * another class or a null value throws on the cast.
 */
internal object OpenReceiptOpenReceiptCommentProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "openReceiptComment", "getOpenReceiptComment()Ljava/lang/String;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).openReceiptComment
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).openReceiptComment = value as String
    }

}
