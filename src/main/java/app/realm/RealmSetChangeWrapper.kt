/*
 * Pairs a RealmSet with a SetChangeSetListener, declaring itself both an ObservableSet and a
 * listener.
 */
package app.realm

import ranges.ObservableSet
import ranges.SetChangeSetListener
import types.RealmSet

class RealmSetChangeWrapper(
    private val set: RealmSet,
    private val setChangeSet: SetChangeSetListener
) : ObservableSet, SetChangeSetListener
