/*
 * Holds a BaseRealm privately, and the class declares no members that use it.
 */
package app.realm

import database.BaseRealm

class RealmHolder(private val realm: BaseRealm)
