/*
 * Reads and writes the receiptItems RealmList of an OpenReceipt; set casts the value to RealmList
 * and passes it to the receiptItems setter.
 */
package com.valsalia.kds.api

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object OpenReceiptReceiptItemsProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "receiptItems", "getReceiptItems()Lio/realm/kotlin/types/RealmList;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).receiptItems
    }

    /**
     * Only the RealmList container type is checked here; uncheckedCast adopts the property's
     * element type, which erasure leaves unchecked at runtime, so wrong elements are not caught by
     * this cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).receiptItems = uncheckedCast(value as RealmList<*>)
    }

}

// The element type is taken from the target property.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T
