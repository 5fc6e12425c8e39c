package com.valsalia.kds.api

import app.core.ToStringHelper

import io.realm.kotlin.types.RealmObject

/**
 * Realm-persisted option; open so Realm can subclass it, with defaults of empty name and id 0.
 */
open class Option : RealmObject {

    var name: String = ""

    var optionId: Int = 0

    /**
     * Builds output such as Option(name=..., optionId=...) through ToStringHelper's chained addField() calls.
     */
    override fun toString(): String {
        return ToStringHelper("Option")
            .addField("name", name)
            .addField("optionId", optionId)
            .toString()
    }

}
