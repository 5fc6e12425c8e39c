package app.core

import com.google.gson.Gson
import java.io.IOException
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Posts each request as JSON to the server URL; the command travels in the body's cmd field.
 */
class ApiClient(
    private val gson: Gson,
    private val client: OkHttpClient,
    private val url: String
) : RemoteRepository {

    override fun <T> request(request: Any, responseClass: Class<T>): T {
        // The whole request object is serialized by Gson and posted with a UTF-8 JSON content
        // type.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(request))
        // use closes the response on every exit, including both throws below.
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
            // Gson gives null for a null or empty body, which becomes an IOException rather than a
            // null result.
            return gson.fromJson(response.body()?.string(), responseClass) ?: throw IOException("Empty response")
        }
    }
}
