/*
 * Reply to a password restore, holding a ticket, result string and error text.
 */
package com.valsalia.kds.api

data class RestorePasswordResponse(
    val ticket: String,
    val result: String,
    val errortext: String
)
