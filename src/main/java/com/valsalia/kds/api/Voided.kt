package com.valsalia.kds.api

import io.realm.kotlin.types.RealmObject

/**
 * Realm model holding three integer values.
 */
class Voided : RealmObject {
    var syncId: Long = 0

    var syncIdNew: Long = 0

    var quantity: Int = 0
}
