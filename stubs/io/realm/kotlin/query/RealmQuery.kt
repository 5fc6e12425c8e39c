// Stand-in for Realm Kotlin (io.realm.kotlin): its JVM native library is built for x86-64 only and
// these machines may be Arm, so an in-memory version with only the members the app calls stands in.
package io.realm.kotlin.query

import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.UpdatedResults
import io.realm.kotlin.propertyValue
import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

enum class Sort { ASCENDING, DESCENDING }

/** The objects a query found, as a list. */
class RealmResults<T> internal constructor(objects: List<T>) : List<T> by objects

class RealmScalarQuery<T> internal constructor(private val compute: () -> T) {
    fun find(): T = compute()
}

class RealmScalarNullableQuery<T> internal constructor(private val compute: () -> T?) {
    fun find(): T? = compute()
}

/**
 * A query over the objects [source] gives when it runs. Filters, sorts and limits apply in the order
 * they were added; each call returns a new query. The predicates understood are "TRUEPREDICATE" and
 * "<property> = <value>" or "<property> in <value>", where the value is true, false, a whole number
 * or $n (the n-th argument; for "in" an array or a collection).
 */
class RealmQuery<T : RealmObject> internal constructor(
    private val source: () -> List<T>,
    private val changes: Flow<Long>,
    private val steps: List<(List<T>) -> List<T>> = emptyList()
) {
    private fun then(step: (List<T>) -> List<T>) = RealmQuery(source, changes, steps + step)

    private fun results(): List<T> = steps.fold(source()) { objects, step -> step(objects) }

    fun query(filter: String, vararg arguments: Any?): RealmQuery<T> {
        if (filter.trim().equals("TRUEPREDICATE", ignoreCase = true)) return this
        val (property, operator, operand) = PREDICATE.matchEntire(filter.trim())?.destructured
            ?: throw IllegalArgumentException("Unsupported query: '$filter'")
        val value: Any? = when {
            operand.startsWith("$") -> arguments[operand.drop(1).toInt()]
            operand == "true" || operand == "false" -> operand.toBoolean()
            else -> operand.toLongOrNull() ?: throw IllegalArgumentException("Unsupported value in '$filter'")
        }
        if (!operator.equals("in", ignoreCase = true)) {
            return then { objects -> objects.filter { same(it.propertyValue(property), value) } }
        }
        val values = (value as? Array<*>)?.asList() ?: value as Iterable<*>
        return then { objects -> objects.filter { obj -> values.any { same(obj.propertyValue(property), it) } } }
    }

    fun sort(property: String, sortOrder: Sort = Sort.ASCENDING): RealmQuery<T> = then { objects ->
        val byProperty = compareBy<T> { it.propertyValue(property) as Comparable<*>? }
        objects.sortedWith(if (sortOrder == Sort.ASCENDING) byProperty else byProperty.reversed())
    }

    fun limit(limit: Int): RealmQuery<T> = then { it.take(limit) }

    fun find(): RealmResults<T> = RealmResults(results())

    fun count(): RealmScalarQuery<Long> = RealmScalarQuery { results().size.toLong() }

    @Suppress("UNCHECKED_CAST")
    fun <R : Any> max(property: String, type: KClass<R>): RealmScalarNullableQuery<R> = RealmScalarNullableQuery {
        results().map { it.propertyValue(property) as Comparable<Any> }.maxOrNull()?.let { type.javaObjectType.cast(it) }
    }

    /** Emits the results at once, then again after every committed write. */
    fun asFlow(): Flow<ResultsChange<T>> = flow {
        var initial = true
        // Emits even when a write left these results untouched; Realm emits only when they change.
        changes.collect {
            emit(if (initial) InitialResults(find()) else UpdatedResults(find()))
            initial = false
        }
    }

    private companion object {
        val PREDICATE = Regex("""(\w+)\s*(=|==|in|IN)\s*(\S+)""")

        fun same(a: Any?, b: Any?): Boolean =
            if (a is Number && b is Number) a.toLong() == b.toLong() else a == b
    }
}
