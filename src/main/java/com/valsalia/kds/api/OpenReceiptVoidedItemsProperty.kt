package com.valsalia.kds.api

import io.realm.kotlin.types.RealmSet
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Reads and writes the voidedItems RealmSet of an OpenReceipt; set casts the value to RealmSet
 * before passing it to the property setter.
 */
internal object OpenReceiptVoidedItemsProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "voidedItems", "getVoidedItems()Lio/realm/kotlin/types/RealmSet;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).voidedItems
    }

    /**
     * Only the RealmSet container type is checked here; the element type comes from
     * uncheckedCast's inferred target and is not verified at runtime, because generics are erased.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).voidedItems = uncheckedCast(value as RealmSet<*>)
    }

}

// The element type is taken from the target property.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T
