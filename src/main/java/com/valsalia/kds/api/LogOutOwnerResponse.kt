/*
 * Logout reply carrying a result string and its error text.
 */
package com.valsalia.kds.api

data class LogOutOwnerResponse(
    val result: String,
    val errortext: String
)
