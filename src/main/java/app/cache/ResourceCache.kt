package app.cache

class ResourceCache {
    private val lock = CacheLock()

    private val map = LinkedHashMap<String, AutoCloseable>()
    private val closeables = LinkedHashSet<AutoCloseable>()

    @Volatile
    private var closed = false

    /**
     * Once close() has run, a new value is closed at once instead of stored.
     */
    fun put(key: String, closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        // The replaced value is closed outside the lock, unless it is the value put again. closed is
        // checked again under the lock, so a value put while close() runs is closed, not stored.
        val old = synchronized(lock) {
            if (closed) closeable else map.put(key, closeable).takeIf { it !== closeable }
        }
        closeQuietly(old)
    }

    fun get(key: String): AutoCloseable? = synchronized(lock) { map[key] }

    fun close() {
        if (closed) return
        closed = true

        synchronized(lock) {
            map.values.forEach { closeQuietly(it) }
            map.clear()
            closeables.forEach { closeQuietly(it) }
            closeables.clear()
        }
    }

    // A failing close is ignored, so the other values are still closed
    private fun closeQuietly(c: AutoCloseable?) {
        try {
            c?.close()
        } catch (e: Exception) {
        }
    }
}

private class CacheLock
