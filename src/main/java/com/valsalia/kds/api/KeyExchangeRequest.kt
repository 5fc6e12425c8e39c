/*
 * Request payload for a key exchange; cmd defaults to "keyExchange".
 */
package com.valsalia.kds.api

data class KeyExchangeRequest(
    val cmd: String = "keyExchange",
    val key: String,
    val ownerId: Int,
    val currentTS: Long
)
