package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for TSCreatedOffset on an OpenReceipt, keeping the capitalised name as
 * declared; set accepts only a boxed Long value.
 */
internal object OpenReceiptTSCreatedOffsetProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "TSCreatedOffset", "getTSCreatedOffset()J", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).TSCreatedOffset
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).TSCreatedOffset = value as Long
    }

}
