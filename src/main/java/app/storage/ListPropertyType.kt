/*
 * Describes a list property by storage type, nullability and whether it is computed.
 */
package app.storage

data class ListPropertyType(
    val storageType: StorageType,
    override val isNullable: Boolean,
    val isComputed: Boolean
) : PropertyType
