package app.di

import android.content.Context
import app.R

/**
 * Gives the backend's base URL, a setting kept in the string resource server_url.
 */
class ServerUrlModule(private val context: Context) {
    /**
     * Read on every call; the resource can differ by build variant or locale.
     */
    fun provideServerUrl(): String = context.getString(R.string.server_url)
}
