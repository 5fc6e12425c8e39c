package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes an OpenReceipt's diningOption; unlike the String and primitive references, set
 * casts to DiningOption?, so null is accepted and assigned.
 */
internal object OpenReceiptDiningOptionProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "diningOption", "getDiningOption()Lcom/valsalia/kds/api/DiningOption;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).diningOption
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).diningOption = value as DiningOption?
    }

}
