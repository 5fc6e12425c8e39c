/*
 * Pairs a ManagedList, exposed through the overridden list property, with a ListChangeSetListener.
 */
package app.realm

import ranges.RangedSpan
import ranges.ListChangeSetListener
import managed.ManagedList

class RealmListChangeListWrapper(
    override val list: ManagedList,
    private val listChangeSet: ListChangeSetListener
) : RangedSpan, ListChangeSetListener
