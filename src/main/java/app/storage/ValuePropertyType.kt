/*
 * Describes a single-value property by storage type, nullability, primary-key and index flags.
 */
package app.storage

data class ValuePropertyType(
    val storageType: StorageType,
    override val isNullable: Boolean,
    val isPrimaryKey: Boolean,
    val isIndexed: Boolean,
    val isFullTextIndexed: Boolean
) : PropertyType
