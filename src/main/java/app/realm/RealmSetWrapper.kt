/*
 * Wraps a RealmSet as an ObservableSet, and the set stays private.
 */
package app.realm

import ranges.ObservableSet
import types.RealmSet

class RealmSetWrapper(
    private val set: RealmSet
) : ObservableSet
