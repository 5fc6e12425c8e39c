/*
 * Holds a RealmList privately and declares itself an ObservableList, with no body.
 */
package app.realm

import ranges.ObservableList
import types.RealmList

class RealmListHolder(private val list: RealmList) : ObservableList
