/*
 * Models the login reply: a result string with optional error text, the session credentials, and
 * the outlets, each listing its registers.
 */
package com.valsalia.kds.api

data class LoginOwnerResponse(
    val result: String,
    val errortext: String?,
    val credentials: Credentials,
    val outlets: Array<Outlet>
) {

    data class Credentials(
        val cookie: String,
        val ownerId: Int,
        val ownerName: String,
        val isEmailConfirmed: Boolean,
        val ownerCountry: String
    )

    data class Outlet(
        var id: Int,
        val registers: Array<Register>
    )

    data class Register(
        val name: String
    )
}
