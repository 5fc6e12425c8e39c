package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for an OpenReceipt's chronometer: get boxes the Long field, and set unboxes a
 * Long, throwing on null or another numeric type such as Int.
 */
internal object OpenReceiptChronometerProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "chronometer", "getChronometer()J", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).chronometer
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).chronometer = value as Long
    }

}
