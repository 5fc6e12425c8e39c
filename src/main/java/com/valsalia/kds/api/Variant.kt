/*
 * Stores one variant paired with one of its values as a Realm object, holding ids, names and an
 * index, and formats them as text.
 */
package com.valsalia.kds.api

import io.realm.kotlin.types.RealmObject

open class Variant() : RealmObject {
    var valueId: Int = 0

    var variantId: Int = 0

    var variantName: String = ""

    var valueName: String = ""

    var index: Int = 0

    /**
     * Every field, numbers included, is wrapped in single quotes.
     */
    override fun toString(): String = "Variant(" +
        "valueId = '$valueId', " +
        "variantId = '$variantId', " +
        "variantName = '$variantName', " +
        "valueName = '$valueName', " +
        "index = '$index')"
}
