// Stand-in for Realm Kotlin (io.realm.kotlin): its JVM native library is built for x86-64 only and
// these machines may be Arm, so an in-memory version with only the members the app calls stands in.
package io.realm.kotlin.ext

import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmSet

private class InMemoryRealmList<E> : ArrayList<E>(), RealmList<E>

private class InMemoryRealmSet<E> : LinkedHashSet<E>(), RealmSet<E>

fun <T> realmListOf(vararg elements: T): RealmList<T> = InMemoryRealmList<T>().apply { addAll(elements) }

fun <T> realmSetOf(vararg elements: T): RealmSet<T> = InMemoryRealmSet<T>().apply { addAll(elements) }

fun <T> Iterable<T>.toRealmList(): RealmList<T> = InMemoryRealmList<T>().apply { addAll(this@toRealmList) }
