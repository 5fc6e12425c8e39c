package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes an OpenReceipt's primaryKey, boxing it on get and requiring a boxed Int on set,
 * so a Long key throws.
 */
internal object OpenReceiptPrimaryKeyProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "primaryKey", "getPrimaryKey()I", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).primaryKey
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).primaryKey = value as Int
    }

}
