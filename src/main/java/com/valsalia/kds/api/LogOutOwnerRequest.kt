/*
 * Logout request with only private fields, carrying a hash of the cookie salted with the creation
 * time.
 */
package com.valsalia.kds.api

import app.navigation.CryptoUtil

data class LogOutOwnerRequest(
    private val cookie: String,
    private val ownerId: Int,
    private val devId: String
) {
    private val cmd = "logOutOwner"
    private val ver = 68
    private val brandName = "ExampleBrand"
    private val type = "kitchenDisplay"
    /**
     * Read once at construction, and it must stay above cookieHash because initializers run in
     * declaration order.
     */
    private val timestamp = System.currentTimeMillis()
    private val cookieHash = CryptoUtil.md5Hex(cookie + timestamp)
}
