/*
 * Describes a map property by a storage type and its nullability.
 */
package app.storage

data class MapPropertyType(
    val storageType: StorageType,
    override val isNullable: Boolean
) : PropertyType
