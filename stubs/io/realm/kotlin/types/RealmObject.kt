// Stand-in for Realm Kotlin (io.realm.kotlin): its JVM native library is built for x86-64 only and
// these machines may be Arm, so an in-memory version with only the members the app calls stands in.
package io.realm.kotlin.types

/** Marks a class whose objects a realm can store. */
interface RealmObject

/** A list held by a stored object. */
interface RealmList<E> : MutableList<E>

/** A set held by a stored object. */
interface RealmSet<E> : MutableSet<E>
