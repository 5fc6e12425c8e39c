/*
 * Lets Gson build a Realm list from a JSON array, deserializing each element as the list's
 * declared element type through the surrounding Gson context. A JSON null gives an empty list
 * rather than null. Any other non-array value, or a RealmList type without type arguments, fails
 * with JsonParseException.
 */
package com.valsalia.kds.extensions

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class RealmListGsonMapper : JsonDeserializer<RealmList<Any>> {
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): RealmList<Any> {
    // Handle JSON null
    if (json.isJsonNull) {
      return realmListOf()
    }

    // Ensure the JSON is an array
    if (!json.isJsonArray) {
      throw JsonParseException("Expected JSON array for RealmList")
    }

    // Get the type arguments
    val type = typeOfT as? ParameterizedType
      ?: throw JsonParseException("RealmList type must be parameterized")

    // For RealmList<Foo> this is Foo, so every element is parsed as Foo.
    val actualTypeArguments = type.actualTypeArguments[0]

    // Create the list
    val list = realmListOf<Any>()

    // Convert JSON array to list
    for (jsonElement in json.asJsonArray) {
      val item: Any = context.deserialize(jsonElement, actualTypeArguments)
      list.add(item)
    }
    return list
  }
}
