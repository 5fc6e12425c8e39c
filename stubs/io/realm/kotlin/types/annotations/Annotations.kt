// Stand-in for Realm Kotlin (io.realm.kotlin): its JVM native library is built for x86-64 only and
// these machines may be Arm, so an in-memory version with only the members the app calls stands in.
package io.realm.kotlin.types.annotations

/** The property that identifies an object; two stored objects of a class never share its value. */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey

/** A property the realm does not store: copies in and out of the realm leave it at its default. */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Ignore
