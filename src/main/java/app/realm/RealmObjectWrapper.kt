/*
 * Wraps a RealmObject as an ObservableObject, and the object stays private.
 */
package app.realm

import ranges.ObservableObject
import types.RealmObject

class RealmObjectWrapper(
    private val obj:RealmObject
) : ObservableObject
