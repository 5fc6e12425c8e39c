// Stand-in for Realm Kotlin (io.realm.kotlin): its JVM native library is built for x86-64 only and
// these machines may be Arm, so an in-memory version with only the members the app calls stands in.
// Stored objects live in memory while the process runs.
package io.realm.kotlin

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.realmSetOf
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmSet
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey
import java.lang.reflect.Field
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KClass
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.javaField

/**
 * The stand-in reads model classes by reflection and keeps nothing between runs, so it needs neither
 * the schema nor its version, and there is never an older schema to migrate from.
 */
class RealmConfiguration private constructor() {

    @Suppress("UNUSED_PARAMETER")
    class Builder(schema: Set<KClass<out RealmObject>>) {
        fun schemaVersion(version: Long): Builder = this

        fun deleteRealmIfMigrationNeeded(): Builder = this

        fun build(): RealmConfiguration = RealmConfiguration()
    }
}

enum class UpdatePolicy { ERROR, ALL }

interface TypedRealm {
    fun <T : RealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T>

    /** Deep copies that no longer belong to the realm. */
    fun <T : RealmObject> copyFromRealm(collection: Iterable<T>): List<T> = collection.map { deepCopy(it) }
}

/**
 * Reads see the last committed state, which no write changes: a write works on deep copies and
 * replaces the committed state when its block returns (a block that throws changes nothing).
 * Writes run one at a time.
 */
class Realm private constructor() : TypedRealm {

    @Volatile
    private var committed: Map<Class<*>, List<RealmObject>> = emptyMap()

    private val versions = MutableStateFlow(0L)

    /**
     * These are the committed objects themselves, and their setters are not refused, unlike
     * Realm's frozen results, which throw outside a write.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : RealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> =
        RealmQuery({ committed[clazz.java].orEmpty() as List<T> }, versions).query(query, *args)

    /**
     * Blocks the calling thread here; Realm runs the block on its own write dispatcher.
     */
    suspend fun <R> write(block: MutableRealm.() -> R): R = writeBlocking(block)

    /**
     * A write begun inside another write is not refused here, unlike Realm, which throws
     * IllegalStateException.
     */
    fun <R> writeBlocking(block: MutableRealm.() -> R): R = synchronized(this) {
        val transaction = MutableRealm(
            committed.mapValuesTo(HashMap()) { (_, objects) -> objects.mapTo(ArrayList()) { deepCopy(it) } },
            versions
        )
        val result = transaction.block()
        committed = transaction.objects
        versions.value = versions.value + 1
        result
    }

    companion object {
        /** Each realm opened starts empty. */
        @Suppress("UNUSED_PARAMETER")
        fun open(configuration: RealmConfiguration): Realm = Realm()
    }
}

/** The realm inside a write: its objects are live, and changes to them are kept when the write ends. */
class MutableRealm internal constructor(
    internal val objects: MutableMap<Class<*>, MutableList<RealmObject>>,
    private val changes: StateFlow<Long>
) : TypedRealm {

    private val managed: MutableSet<Any> = identitySet(objects.values.flatten())

    @Suppress("UNCHECKED_CAST")
    override fun <T : RealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> =
        RealmQuery({ objects[clazz.java].orEmpty().toList() as List<T> }, changes).query(query, *args)

    /**
     * Stores a copy of [instance] and returns it; an object of this realm comes back as it is. An object
     * with the primary key of a stored one fails under [UpdatePolicy.ERROR] and overwrites it under
     * [UpdatePolicy.ALL].
     */
    fun <T : RealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T {
        if (instance in managed) return instance
        val stored = objects.getOrPut(instance.javaClass) { ArrayList() }
        val key = primaryKeyName(instance.javaClass)
        @Suppress("UNCHECKED_CAST")
        val existing = key?.let { stored.firstOrNull { old -> old.propertyValue(key) == instance.propertyValue(key) } } as T?
        if (existing != null && updatePolicy == UpdatePolicy.ERROR) {
            throw IllegalArgumentException(
                "Attempting to create an object of type '${instance.javaClass.simpleName}' with an existing " +
                    "primary key value '${instance.propertyValue(key!!)}'"
            )
        }
        return copyFields(instance, existing ?: newInstance(instance).also { stored.add(it); managed.add(it) })
    }

    fun delete(query: RealmQuery<*>) {
        delete(query.find())
    }

    fun delete(results: RealmResults<*>) {
        val gone = identitySet(results)
        objects.values.forEach { list -> list.removeAll { it in gone } }
        managed.removeAll(gone)
    }

    fun deleteAll() {
        objects.clear()
        managed.clear()
    }
}

private fun identitySet(items: Iterable<Any?>): MutableSet<Any> =
    Collections.newSetFromMap(IdentityHashMap<Any, Boolean>()).apply { items.forEach { if (it != null) add(it) } }

private val storedFields = ConcurrentHashMap<Class<*>, Map<String, Field>>()

/** The stored properties of a model class (those with a backing field and without @Ignore), by name. */
private fun storedFields(type: Class<*>): Map<String, Field> = storedFields.getOrPut(type) {
    type.kotlin.memberProperties
        .filter { it.javaField != null && it.findAnnotation<Ignore>() == null }
        .associate { it.name to it.javaField!!.apply { isAccessible = true } }
}

private val primaryKeyNames = ConcurrentHashMap<Class<*>, Any>()

private fun primaryKeyName(type: Class<*>): String? = primaryKeyNames.getOrPut(type) {
    type.kotlin.memberProperties.firstOrNull { it.findAnnotation<PrimaryKey>() != null }?.name ?: Unit
} as? String

internal fun RealmObject.propertyValue(name: String): Any? =
    (storedFields(javaClass)[name] ?: throw IllegalArgumentException("'${javaClass.simpleName}' has no property '$name'"))
        .get(this)

private fun <T : Any> newInstance(like: T): T = like.javaClass.getDeclaredConstructor().newInstance()

private fun <T : Any> copyFields(from: T, to: T): T {
    storedFields(from.javaClass).values.forEach { it.set(to, deepCopy(it.get(from))) }
    return to
}

@Suppress("UNCHECKED_CAST")
internal fun <T> deepCopy(value: T): T = when (value) {
    is RealmObject -> copyFields(value, newInstance(value))
    is RealmList<*> -> value.mapTo(realmListOf<Any?>()) { deepCopy(it) }
    is RealmSet<*> -> value.mapTo(realmSetOf<Any?>()) { deepCopy(it) }
    else -> value
} as T
