/*
 * Password-restore command whose private fields include lang, the default locale's three-letter
 * language code, read at construction.
 */
package com.valsalia.kds.api

import java.util.Locale

class RestorePasswordRequest(
    private val email: String
) {
    private val cmd = "restorePassword"
    private val ver = 68
    private val brandName = "Valsalia"
    private val lang = Locale.getDefault().isO3Language
    private val type = "kitchenDisplay"
}
