/*
 * Holds a RealmSet privately and declares itself an ObservableSet, with no body.
 */
package app.realm

import ranges.ObservableSet
import types.RealmSet

class RealmSetHolder(private val set: RealmSet) : ObservableSet
