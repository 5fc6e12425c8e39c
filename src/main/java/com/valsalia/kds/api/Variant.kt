package com.valsalia.kds.api

import E2.S0_2
import E2.X0_2
import E2.d1_2
import E2.g1_2

import io.realm.kotlin.internal.interop.A_2
import io.realm.kotlin.internal.interop.B_2
import io.realm.kotlin.internal.interop.D_2
import io.realm.kotlin.internal.interop.M_2
import io.realm.kotlin.internal.interop.Y_2
import io.realm.kotlin.internal.interop.d_2
import io.realm.kotlin.internal.interop.h_2
import io.realm.kotlin.internal.interop.n_2
import io.realm.kotlin.internal.interop.v_2

import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1

/**
 * Each property keeps its value in a private field until io_realm_kotlin_objectReference is set,
 * and goes through the Realm reference after that.
 */
open class Variant() : S2.h_2, d1_2 {
    // Backing storage for unmanaged instances. Managed instances route to Realm accessors below.
    private var valueIdField: Int = 0
    private var variantIdField: Int = 0
    private var variantNameField: String = ""
    private var valueNameField: String = ""
    private var indexField: Int = 0

    /**
     * The value is stored as a Long. The getter narrows it with toInt(), so a stored value outside
     * the Int range keeps only its low 32 bits. For example, 4294967297 reads back as 1.
     */
    var valueId: Int
        get() {
            val ref = io_realm_kotlin_objectReference
            // A stored null makes the !! throw a NullPointerException, because the property type
            // is non-nullable.
            return if (ref == null) valueIdField
            else D_2.a.f0(io.realm.kotlin.internal.interop.m_2.a, ref.b(), ref.K("valueId").l())
                .let { v -> if (v.l() == Y_2.RLM_TYPE_NULL.d()) null else M_2.a(v).f().g() }!!.toInt()
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            // The reference is read once into a local, so a single get or set uses the same branch
            // from start to finish.
            if (ref == null) valueIdField = value
            else {
                ref.c()
                val key = ref.K("valueId").l()
                val metadata = ref.p()
                // When the metadata names no primary key, the check below is skipped and the write
                // always goes ahead.
                val primaryKey = metadata.h()?.let { A_2.a(it.l()) }
                // Primary key properties cannot be changed on a managed object
                if (primaryKey != null && A_2.c(key, primaryKey)) {
                    // This only builds the error message. The !! throws a NullPointerException if
                    // the metadata cannot resolve the key.
                    val property = metadata.d(primaryKey.g())!!
                    throw IllegalArgumentException("Cannot update primary key property '" + ref.j() + "." + property.name + "'")
                }
                val scope = n_2()
                // The Int is widened to Long before the write. This always succeeds, so no setter
                // value can overflow.
                X0_2.a.F(ref, key, scope.e(value.toLong()))
                scope.g()
            }
        }

    var variantId: Int
        get() {
            val ref = io_realm_kotlin_objectReference
            return if (ref == null) variantIdField
            else D_2.a.f0(io.realm.kotlin.internal.interop.m_2.a, ref.b(), ref.K("variantId").l())
                .let { v -> if (v.l() == Y_2.RLM_TYPE_NULL.d()) null else M_2.a(v).f().g() }!!.toInt()
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            if (ref == null) variantIdField = value
            else {
                ref.c()
                val key = ref.K("variantId").l()
                val metadata = ref.p()
                val primaryKey = metadata.h()?.let { A_2.a(it.l()) }
                // Primary key properties cannot be changed on a managed object
                if (primaryKey != null && A_2.c(key, primaryKey)) {
                    val property = metadata.d(primaryKey.g())!!
                    throw IllegalArgumentException("Cannot update primary key property '" + ref.j() + "." + property.name + "'")
                }
                val scope = n_2()
                X0_2.a.F(ref, key, scope.e(value.toLong()))
                scope.g()
            }
        }

    /**
     * String properties follow the same get and set pattern as the Int ones. They pass the value
     * through unconverted.
     */
    var variantName: String
        get() {
            val ref = io_realm_kotlin_objectReference
            return if (ref == null) variantNameField
            else D_2.a.f0(io.realm.kotlin.internal.interop.m_2.a, ref.b(), ref.K("variantName").l())
                .let { v -> if (v.l() == Y_2.RLM_TYPE_NULL.d()) null else M_2.a(v).f().j() }!!
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            if (ref == null) variantNameField = value
            else {
                ref.c()
                val key = ref.K("variantName").l()
                val metadata = ref.p()
                val primaryKey = metadata.h()?.let { A_2.a(it.l()) }
                // Primary key properties cannot be changed on a managed object
                if (primaryKey != null && A_2.c(key, primaryKey)) {
                    val property = metadata.d(primaryKey.g())!!
                    throw IllegalArgumentException("Cannot update primary key property '" + ref.j() + "." + property.name + "'")
                }
                val scope: v_2 = n_2()
                X0_2.a.F(ref, key, scope.j(value))
                scope.g()
            }
        }

    var valueName: String
        get() {
            val ref = io_realm_kotlin_objectReference
            return if (ref == null) valueNameField
            else D_2.a.f0(io.realm.kotlin.internal.interop.m_2.a, ref.b(), ref.K("valueName").l())
                .let { v -> if (v.l() == Y_2.RLM_TYPE_NULL.d()) null else M_2.a(v).f().j() }!!
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            if (ref == null) valueNameField = value
            else {
                ref.c()
                val key = ref.K("valueName").l()
                val metadata = ref.p()
                val primaryKey = metadata.h()?.let { A_2.a(it.l()) }
                // Primary key properties cannot be changed on a managed object
                if (primaryKey != null && A_2.c(key, primaryKey)) {
                    val property = metadata.d(primaryKey.g())!!
                    throw IllegalArgumentException("Cannot update primary key property '" + ref.j() + "." + property.name + "'")
                }
                val scope: v_2 = n_2()
                X0_2.a.F(ref, key, scope.j(value))
                scope.g()
            }
        }

    var index: Int
        get() {
            val ref = io_realm_kotlin_objectReference
            return if (ref == null) indexField
            else D_2.a.f0(io.realm.kotlin.internal.interop.m_2.a, ref.b(), ref.K("index").l())
                .let { v -> if (v.l() == Y_2.RLM_TYPE_NULL.d()) null else M_2.a(v).f().g() }!!.toInt()
        }
        set(value) {
            val ref = io_realm_kotlin_objectReference
            if (ref == null) indexField = value
            else {
                ref.c()
                val key = ref.K("index").l()
                val metadata = ref.p()
                val primaryKey = metadata.h()?.let { A_2.a(it.l()) }
                // Primary key properties cannot be changed on a managed object
                if (primaryKey != null && A_2.c(key, primaryKey)) {
                    val property = metadata.d(primaryKey.g())!!
                    throw IllegalArgumentException("Cannot update primary key property '" + ref.j() + "." + property.name + "'")
                }
                val scope = n_2()
                X0_2.a.F(ref, key, scope.e(value.toLong()))
                scope.g()
            }
        }

    override var io_realm_kotlin_objectReference: g1_2? = null

    /**
     * On a managed object, this performs five separate reads. A stored null in any of them makes
     * the call throw.
     */
    override fun toString(): String = "Variant(" +
        "valueId = '$valueId', " +
        "variantId = '$variantId', " +
        "variantName = '$variantName', " +
        "valueName = '$valueName', " +
        "index = '$index')"

    override fun equals(other: Any?): Boolean = X0_2.a.C(this, other)

    override fun hashCode(): Int = X0_2.a.D(this)

    companion object Companion : S0_2 {
        override fun io_realm_kotlin_schema(): Any {
            // The 5L matches the five properties listed below. Each name must match the string
            // passed to ref.K in the accessors.
            return K2.g_2(
                d_2.i.a("Variant", null, 5L, false, false),
                listOf(
                    K2.e_2.a("valueId", "", B_2.RLM_PROPERTY_TYPE_INT, h_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                    K2.e_2.a("variantId", "", B_2.RLM_PROPERTY_TYPE_INT, h_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                    K2.e_2.a("variantName", "", B_2.RLM_PROPERTY_TYPE_STRING, h_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                    K2.e_2.a("valueName", "", B_2.RLM_PROPERTY_TYPE_STRING, h_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                    K2.e_2.a("index", "", B_2.RLM_PROPERTY_TYPE_INT, h_2.RLM_COLLECTION_TYPE_NONE, null, "", false, false, false, false),
                ),
            )
        }
        override val io_realm_kotlin_className: String = "Variant"
        override val io_realm_kotlin_classKind: R2.d_2 = R2.d_2.STANDARD
        override val io_realm_kotlin_primaryKey: n3.k_2? = null
        // These keys must be the same five names as in the schema, each paired with the Kotlin
        // type of its accessor.
        override val io_realm_kotlin_fields: Map<String, Pair<KClass<*>, KMutableProperty1<*, out Any?>>> = mapOf(
            "valueId" to (Int::class to Variant::valueId),
            "variantId" to (Int::class to Variant::variantId),
            "variantName" to (String::class to Variant::variantName),
            "valueName" to (String::class to Variant::valueName),
            "index" to (Int::class to Variant::index),
        )
        // The new instance has a null object reference, so it starts out using the private backing
        // fields.
        override fun io_realm_kotlin_newInstance(): Any = Variant()
        override val io_realm_kotlin_class: KClass<Variant> = Variant::class
    }
}
