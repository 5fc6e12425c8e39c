/*
 * Exposes a ManagedList through the list property that ListWrapper declares.
 */
package app.realm

import ranges.ListWrapper
import managed.ManagedList

class RealmListChangeWrapper(override val list: ManagedList) : ListWrapper
