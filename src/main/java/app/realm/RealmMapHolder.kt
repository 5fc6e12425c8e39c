/*
 * Holds a RealmMap privately and declares itself an ObservableMap, with no body.
 */
package app.realm

import ranges.ObservableMap
import types.RealmMap

class RealmMapHolder(private val map: RealmMap) : ObservableMap
