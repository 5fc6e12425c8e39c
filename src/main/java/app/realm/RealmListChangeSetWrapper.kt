/*
 * Wraps a RealmList with a ListChangeSetListener, declaring itself both an ObservableList and a
 * listener.
 */
package app.realm

import ranges.ObservableList
import ranges.ListChangeSetListener
import types.RealmList

class RealmListChangeSetWrapper(
    private val list: RealmList,
    private val listChangeSet: ListChangeSetListener
) : ObservableList, ListChangeSetListener
