/*
 * Pairs a RealmMap with a MapChangeSetListener, declaring itself both an ObservableMap and a
 * listener.
 */
package app.realm

import ranges.ObservableMap
import ranges.MapChangeSetListener
import types.RealmMap

class RealmMapChangeWrapper(
    private val map: RealmMap,
    private val mapChangeSet: MapChangeSetListener
) : ObservableMap, MapChangeSetListener
