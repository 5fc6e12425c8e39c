/*
 * Acknowledges the order ids listed as processed, with a fixed command and an ok result.
 */
package com.valsalia.kds.api

data class SendOrdersResponse(val processed: List<Long>) {
    val cmd = "sendOrdersResponse"
    val result  = "ok"
}
