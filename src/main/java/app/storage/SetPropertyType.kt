/*
 * Describes a set property by a storage type and its nullability.
 */
package app.storage

data class SetPropertyType(
    val storageType: StorageType,
    override val isNullable: Boolean
) : PropertyType
