/*
 * Keeps one process-wide handler and turns typed events and params into a name and a JSONObject
 * for it; tracking before setHandler has been called does nothing.
 */
package app.core

import org.json.JSONObject

object AnalyticsTracker {

    @Volatile
    private var handler: ((String, JSONObject) -> Unit)? = null

    @Synchronized
    fun setHandler(handler: (String, JSONObject) -> Unit) {
        this.handler = handler
    }

    fun track(event: AnalyticsEvent, params: Map<AnalyticsParam, Any?> = emptyMap()) {
        handler?.invoke(
            event.eventName,
            JSONObject(params.mapKeys { it.key.paramName })
        )
    }
}
