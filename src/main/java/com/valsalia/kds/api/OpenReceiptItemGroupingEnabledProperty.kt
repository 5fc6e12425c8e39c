package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for isItemGroupingEnabled, whose getter keeps the is prefix in its signature;
 * set casts to Boolean, throwing on null or non-Boolean values.
 */
internal object OpenReceiptItemGroupingEnabledProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "isItemGroupingEnabled", "isItemGroupingEnabled()Z", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).isItemGroupingEnabled
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).isItemGroupingEnabled = value as Boolean
    }

}
