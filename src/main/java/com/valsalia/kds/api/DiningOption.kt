/*
 * Defines a Realm-stored record holding two integers and two strings.
 */
package com.valsalia.kds.api

import io.realm.kotlin.types.RealmObject

/**
 * Every field has a default so Realm can build instances without arguments.
 */
class DiningOption : RealmObject {
    var id: Int = 0
    var order: Int = 0
    var name: String = ""
    var type: String = ""
}
