package viewmodel

/**
 * Base class for extras that can be stored in key-value pairs. The extras are passed to a
 * [androidx.lifecycle.ViewModelProvider.Factory] when a [androidx.lifecycle.ViewModel] is created.
 */
abstract class Extras {

    /**
     * Shared storage for subclasses. MutableExtras copies this map from the extras it starts with.
     */
    internal val entries: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()

    /**
     * Interface for a key used to access extras values. All keys must extend this interface.
     */
    interface ExtrasKey<T>

    /**
     * Default implementation of [Extras] that contains no elements.
     *
     * This class implements [get] by always returning `null`
     */
    object EmptyExtras : Extras() {
        // Answers null for every key without looking at entries.
        override fun get(key: ExtrasKey<*>): Any? = null
    }

    /**
     * Returns the element associated with the given [key]. If there is no element
     * associated with the [key], `null` is returned.
     *
     * @param [key] the key of the element to return.
     * @return the element, or `null`, if it was not found.
     */
    abstract operator fun get(key: ExtrasKey<*>): Any?

}
