package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes the same primaryKey Int as OpenReceiptPrimaryKeyProperty, with identical casts;
 * set throws unless it is given a boxed Int.
 */
internal object OpenReceiptPrimaryKeyDuplicateProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "primaryKey", "getPrimaryKey()I", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).primaryKey
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).primaryKey = value as Int
    }

}
