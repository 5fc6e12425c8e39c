/*
 * Builds a cache key string for a KClassRef from its typeName().
 */
package app.cache

import app.reflect.KClassRef

fun KClassRef<*>.cacheKey(): String = typeName()
