/*
 * Wraps a RealmList as an ObservableList, and the list stays private.
 */
package app.realm

import ranges.ObservableList
import types.RealmList

class RealmListWrapper(
    private val list: RealmList
) : ObservableList
