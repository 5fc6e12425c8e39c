package viewmodel

/**
 * Implementation of [Extras] that allows modifications. It starts with a copy of the given
 * extras and stores further values under keys of type [ExtrasKey].
 */
class MutableExtras(initialExtras: Extras = Extras.EmptyExtras): Extras() {

    init {
        // Copies the map, so later sets here do not change initialExtras. The stored values
        // themselves are shared, not copied.
        entries.putAll(initialExtras.entries)
    }

    /**
     * Returns the element associated with the given [key]. If there is no element
     * associated with the [key], `null` is returned.
     *
     * @param [key] the key of the element to return.
     * @return the element, or `null`, if it was not found.
     */
    override fun get(key: ExtrasKey<*>): Any? = entries[key]

    /**
     * Sets the element associated with the given [key]. If there is no element
     * associated with the [key], the [key] with [itemToStore] are added.
     *
     * @param [key] the key of the element to store.
     * @param [itemToStore] the element to store.
     */
    operator fun set(key: ExtrasKey<*>, itemToStore: Any?) {
        // Overwrites any earlier value for key. Storing null keeps the key, but get then returns
        // null.
        entries[key] = itemToStore
    }
}
