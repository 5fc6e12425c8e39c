package util

/**
 * Receives each new value from the source it was added to.
 */
interface ValueListener<T> {
    /**
     * Returns Unit, so a listener cannot reject or transform the value.
     */
    fun onValue(value: T)
}
