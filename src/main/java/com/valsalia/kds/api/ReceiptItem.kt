package com.valsalia.kds.api

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

/**
 * One line of a receipt. quantity is in thousandths (1000 = one piece). Every field has a default, so
 * Realm and Gson can build it without arguments.
 */
data class ReceiptItem(
    var syncId: Long = 0,
    var quantity: Int = 0,
    var wareName: String = "",
    var productId: Long = 0,
    var variantId: Long? = null,
    var comment: String = "",
    var options: RealmList<Option> = realmListOf(),
    var variants: RealmList<Variant> = realmListOf(),
    var isWeight: Boolean = false,
    var isPrepared: Boolean = false
) : RealmObject
