package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes an Option's optionId; set casts the value to Int, so a null or Long value
 * throws.
 */
internal object OptionIdProperty : MutablePropertyReference1Impl(Option::class.java, "optionId", "getOptionId()I", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as Option).optionId
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Option).optionId = value as Int
    }

}
