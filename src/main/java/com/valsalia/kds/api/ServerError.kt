/*
 * Carries a server result string as an IOException.
 */
package com.valsalia.kds.api

import java.io.IOException

class ServerError(val result: String) : IOException() {

    /**
     * Returns the resource of the first LoginResult whose result matches, or UNKNOWN_ERROR's
     * resource when none matches.
     */
    fun getErrorResource(): Int {
        LoginResult.values().forEach {
            if (result == it.result) return it.resource
        }
        return LoginResult.UNKNOWN_ERROR.resource
    }

}
