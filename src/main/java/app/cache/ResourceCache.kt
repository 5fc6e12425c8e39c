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
        // The replaced value is closed outside the lock; if that close throws, the new value stays
        // stored.
        val old = synchronized(lock) {
            map.put(key, closeable)
        }
        closeQuietly(old)
    }

    fun get(key: String): AutoCloseable? = synchronized(lock) { map[key] }

    fun close() {
        if (closed) return
        closed = true

        synchronized(lock) {
            map.values.forEach { closeQuietly(it) }
            closeables.forEach { closeQuietly(it) }
            closeables.clear()
        }
    }

    // Ошибка закрытия пробрасывается как RuntimeException
    private fun closeQuietly(c: AutoCloseable?) {
        try {
            c?.close()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}

private class CacheLock
