/*
 * Response payload that echoes the key, owner and timestamp, with fixed command and status fields.
 */
package com.valsalia.kds.api

data class KeyExchangeResponse(
    val key: String,
    val ownerId: Int,
    val currentTS: Long
) {
    /**
     * Properties declared in the body are constants and are left out of data-class equals, copy
     * and toString.
     */
    val cmd: String = "keyExchangeResponse"
    val status: String = "ok"
    val ver: String = "1.2"
    val result: String = "ok"
}
