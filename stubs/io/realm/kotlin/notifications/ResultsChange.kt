// Stand-in for Realm Kotlin (io.realm.kotlin): its JVM native library is built for x86-64 only and
// these machines may be Arm, so an in-memory version with only the members the app calls stands in.
package io.realm.kotlin.notifications

import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject

/** What a query's flow emits: the results first, then the results again after each write. */
sealed interface ResultsChange<T : RealmObject> {
    val list: RealmResults<T>
}

class InitialResults<T : RealmObject> internal constructor(override val list: RealmResults<T>) : ResultsChange<T>

/**
 * Lacks Realm's insertion, deletion and change indices.
 */
class UpdatedResults<T : RealmObject> internal constructor(override val list: RealmResults<T>) : ResultsChange<T>
