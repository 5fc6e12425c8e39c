/*
 * Holds a named analytics event with string parameters and converts it to and from JSON through
 * Gson.
 */
package com.valsalia.kds.core

import androidx.collection.ArrayMap
import com.google.gson.Gson

class AnalyticsEvent(val name: String) {

  val parameters = ArrayMap<String, String>()

  companion object {
    fun fromJson(str: String): AnalyticsEvent = Gson().fromJson(str, AnalyticsEvent::class.java)

    fun format(event: AnalyticsEvent): String = Gson().toJson(event)
  }
}
