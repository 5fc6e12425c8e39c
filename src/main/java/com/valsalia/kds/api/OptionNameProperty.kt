package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes an Option's name; the receiver is cast to Option, and the value is cast to a
 * non-null String.
 */
internal object OptionNameProperty : MutablePropertyReference1Impl(Option::class.java, "name", "getName()Ljava/lang/String;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as Option).name
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as Option).name = value as String
    }

}
