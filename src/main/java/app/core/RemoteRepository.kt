package app.core

import java.io.IOException

/**
 * The backend: sends one request object and reads the answer as the given class. Blocking.
 */
interface RemoteRepository {

    /**
     * Blocking, so call it off the main thread; failures surface as IOException.
     */
    @Throws(IOException::class)
    fun <T> request(request: Any, responseClass: Class<T>): T
}
