/*
 * Lets Gson build a Realm set from a JSON array, deserializing each element as the set's declared
 * element type through the surrounding Gson context. A JSON null gives an empty set rather than
 * null. Any other non-array value, or a RealmSet type without type arguments, fails with
 * JsonParseException.
 */
package com.valsalia.kds.extensions

import io.realm.kotlin.ext.realmSetOf
import io.realm.kotlin.types.RealmSet
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class RealmSetGsonMapper : JsonDeserializer<RealmSet<Any>> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RealmSet<Any> {
        // Handle JSON null
        if (json.isJsonNull) {
            return realmSetOf()
        }

        // Ensure the JSON is an array
        if (!json.isJsonArray) {
            throw JsonParseException("Expected JSON array for RealmSet")
        }

        // Get the type arguments
        val type = typeOfT as? ParameterizedType
            ?: throw JsonParseException("RealmSet type must be parameterized")

        // For RealmSet<Foo> this is Foo.
        val actualTypeArguments = type.actualTypeArguments[0]

        // Create the set
        val set = realmSetOf<Any>()

        // Convert JSON array to set
        for (jsonElement in json.asJsonArray) {
            val item: Any = context.deserialize(jsonElement, actualTypeArguments)
            // An element equal to one already added is not stored twice, so [1, 1, 2] yields a set
            // of two.
            set.add(item)
        }
        return set
    }
}
