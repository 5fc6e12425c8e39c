/*
 * Builds an owner's login command from the constructor values. It adds fixed command, version and
 * device-type fields, plus two password-derived strings computed when the object is created.
 */
package com.valsalia.kds.api

import app.navigation.CryptoUtil

data class LoginOwnerRequest(
    val email: String,
    val password: String,
    val devId: String,
    val devName: String
) {
    val cmd = "loginOwner"
    val ver = 68

    val brandName = "Valsalia"
    /**
     * Both derived fields use the same password and key string, and either may be null, as its
     * type allows.
     */
    val passwdHash: String? = CryptoUtil.encryptSha1ThenRsa(
        password,
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5ldsy/l4C75sCUsPn0jkivGHfgl5psUbVKOwkvwoMsuVO7bEgz943da+nJzz5bkN2xFOtJa3HJiVpeKKIsyZTstsQ5NS3Lh/eBbPzGacPVRdKmI6K/Hcn3PVDmFdwfIFfn/2Fz4aSAXj6VnXn/LKb9F0+iTIbxF4uQT9a200kAQIDAQAB"
    )
    val passwordEncoded: String? = CryptoUtil.encryptRsa(
        password,
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5ldsy/l4C75sCUsPn0jkivGHfgl5psUbVKOwkvwoMsuVO7bEgz943da+nJzz5bkN2xFOtJa3HJiVpeKKIsyZTstsQ5NS3Lh/eBbPzGacPVRdKmI6K/Hcn3PVDmFdwfIFfn/2Fz4aSAXj6VnXn/LKb9F0+iTIbxF4uQT9a200kAQIDAQAB"
    )

    val type = "kitchenDisplay"
    val devType = CryptoUtil.platform
}
