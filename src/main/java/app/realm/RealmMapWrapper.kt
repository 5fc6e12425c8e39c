/*
 * Wraps a RealmMap as an ObservableMap, and the map stays private.
 */
package app.realm

import ranges.ObservableMap
import types.RealmMap

class RealmMapWrapper(
    private val map: RealmMap
) : ObservableMap
