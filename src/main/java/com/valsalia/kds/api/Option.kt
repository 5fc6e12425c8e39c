package com.valsalia.kds.api

import L1.k_2

import io.realm.kotlin.types.RealmObject

/**
 * Realm-persisted option; open so Realm can subclass it, with defaults of empty name and id 0.
 */
open class Option : RealmObject {

    var name: String = ""

    var optionId: Int = 0

    /**
     * Builds output such as Option{name=..., optionId=...} through k_2's chained a() calls.
     */
    override fun toString(): String {
        return k_2("Option")
            .a("name", name)
            .a("optionId", optionId)
            .toString()
    }

}
