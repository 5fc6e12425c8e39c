/*
 * Wraps a RealmObject together with the names of its changed fields, as an ObservableObject.
 */
package app.realm

import ranges.ObservableObject
import types.RealmObject

class RealmObjectChangeWrapper(
    private val obj: RealmObject,
    private val changedFields: Array<String>
) : ObservableObject
