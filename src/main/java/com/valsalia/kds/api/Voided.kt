package com.valsalia.kds.api

import E2.S0_2
import E2.X0_2
import E2.d1_2
import E2.g1_2
import K2.e_2
import K2.g_2
import R2.d_2
import S2.h_2
import io.realm.kotlin.internal.interop.A_2
import io.realm.kotlin.internal.interop.B_2
import io.realm.kotlin.internal.interop.D_2
import io.realm.kotlin.internal.interop.M_2
import io.realm.kotlin.internal.interop.Y_2
import io.realm.kotlin.internal.interop.m_2
import io.realm.kotlin.internal.interop.n_2
import n3.k_2
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

/**
 * Realm model holding three integer values. While unmanaged, each property reads and writes its
 * own backing field instead of native storage.
 */
class Voided : h_2, d1_2 {
    companion object : S0_2 {
        override fun io_realm_kotlin_schema(): g_2 {
            val realmClassImpl = io.realm.kotlin.internal.interop.d_2.i.a("Voided", null, 3, false, false)
            // All three entries use the integer property type with no collection, quantity
            // included.
            val boolProperties = arrayOf(
                e_2.a("syncId", "", B_2.RLM_PROPERTY_TYPE_INT, io.realm.kotlin.internal.interop.h_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                e_2.a("syncIdNew", "", B_2.RLM_PROPERTY_TYPE_INT, io.realm.kotlin.internal.interop.h_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                e_2.a("quantity", "", B_2.RLM_PROPERTY_TYPE_INT, io.realm.kotlin.internal.interop.h_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false)
            )
            return g_2(realmClassImpl, listOf(*boolProperties))
        }

        /**
         * quantity is exposed as Int but stored with the same integer type as the Long properties,
         * so its accessors convert between the two.
         */
        override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KMutableProperty1<Voided, *>>> = mapOf(
            Pair("syncId", Pair(Long::class, Voided::syncId)),
            Pair("syncIdNew", Pair(Long::class, Voided::syncIdNew)),
            Pair("quantity", Pair(Int::class, Voided::quantity))
        )

        override val io_realm_kotlin_primaryKey: k_2<*, *>? = null

        override fun io_realm_kotlin_newInstance(): d1_2 = Voided()
        override val io_realm_kotlin_className: String = "Voided"

        override val io_realm_kotlin_class: KClass<Voided> = Voided::class

        override val io_realm_kotlin_classKind: d_2 = d_2.STANDARD
    }

    var syncId: Long = 0
        get() {
            val objRef = io_realm_kotlin_objectReference
            // An unmanaged object keeps its value in the backing field.
            if (objRef == null) return field
            val key = objRef.K("syncId").l()
            val internalNativePointer = D_2.a.f0(m_2.a, objRef.b(), key)
            val value = if (internalNativePointer.l() == Y_2.RLM_TYPE_NULL.d()) null else internalNativePointer
            // A stored null becomes null here, and the !! then throws NullPointerException because
            // the Kotlin property is non-nullable.
            return value?.let { M_2.a(it).f().g() }!!
        }
        set(value) {
            val objectReference = io_realm_kotlin_objectReference
            if (objectReference == null) {
                field = value
                return
            }
            val boxed: Long = value
            objectReference.c()
            val key = objectReference.K("syncId").l()
            val metadata = objectReference.p()
            val primaryKeyKey = metadata.h()?.let { A_2.a(it.l()) }
            // A write to the primary key property is rejected, with the class and property name in
            // the message.
            if (primaryKeyKey != null && A_2.c(key, primaryKeyKey)) {
                val name = metadata.d(primaryKeyKey.g())!!.name
                throw IllegalArgumentException("Cannot update primary key property '" + objectReference.j() + "." + name + "'")
            }
            val allocator = n_2()
            // The allocator is released only after the write, because the value it boxed is passed
            // into that call.
            X0_2.a.F(objectReference, key, allocator.e(boxed))
            allocator.g()
        }

    var syncIdNew: Long = 0
        get() {
            val objRef = io_realm_kotlin_objectReference
            if (objRef == null) return field
            val key = objRef.K("syncIdNew").l()
            val internalNativePointer = D_2.a.f0(m_2.a, objRef.b(), key)
            val value = if (internalNativePointer.l() == Y_2.RLM_TYPE_NULL.d()) null else internalNativePointer
            return value?.let { M_2.a(it).f().g() }!!
        }
        set(value) {
            val objectReference = io_realm_kotlin_objectReference
            if (objectReference == null) {
                field = value
                return
            }
            val boxed: Long = value
            objectReference.c()
            val key = objectReference.K("syncIdNew").l()
            val metadata = objectReference.p()
            val primaryKeyKey = metadata.h()?.let { A_2.a(it.l()) }
            if (primaryKeyKey != null && A_2.c(key, primaryKeyKey)) {
                val name = metadata.d(primaryKeyKey.g())!!.name
                throw IllegalArgumentException("Cannot update primary key property '" + objectReference.j() + "." + name + "'")
            }
            val allocator = n_2()
            X0_2.a.F(objectReference, key, allocator.e(boxed))
            allocator.g()
        }

    var quantity: Int = 0
        get() {
            val objRef = io_realm_kotlin_objectReference
            if (objRef == null) return field
            val key = objRef.K("quantity").l()
            val internalNativePointer = D_2.a.f0(m_2.a, objRef.b(), key)
            val value = if (internalNativePointer.l() == Y_2.RLM_TYPE_NULL.d()) null else internalNativePointer
            // A stored value outside Int range wraps when narrowed, e.g. 2147483648 reads back as
            // -2147483648.
            return value?.let { M_2.a(it).f().g() }?.toInt()!!
        }
        set(value) {
            val objRef = io_realm_kotlin_objectReference
            if (objRef == null) {
                field = value
                return
            }
            // Widening to Long is lossless, so any Int round-trips unchanged.
            val boxed: Long = value.toLong()
            objRef.c()
            val key = objRef.K("quantity").l()
            val metadata = objRef.p()
            val primaryKeyKey = metadata.h()?.let { A_2.a(it.l()) }
            if (primaryKeyKey != null && A_2.c(key, primaryKeyKey)) {
                val name = metadata.d(primaryKeyKey.g())!!.name
                throw IllegalArgumentException("Cannot update primary key property '" + objRef.j() + "." + name + "'")
            }
            val allocator = n_2()
            X0_2.a.F(objRef, key, allocator.e(boxed))
            allocator.g()
        }

    /**
     * Reference to the native object; `null` while the object is unmanaged, in which case the
     * properties use their local backing fields.
     */
    @Suppress("PropertyName")
    override var io_realm_kotlin_objectReference: g1_2? = null
    override fun toString(): String = X0_2.a.E(this)
    override fun hashCode(): Int = X0_2.a.D(this)
    override fun equals(other: Any?): Boolean = X0_2.a.C(this, other)
}
