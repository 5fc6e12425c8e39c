package app.di

import android.content.Context
import app.R

/**
 * Gives the backend's base URL, a setting kept in the string resource server_url.
 */
class NameModule(private val context: Context) {
    fun provideName(): String = context.getString(R.string.server_url)
}
