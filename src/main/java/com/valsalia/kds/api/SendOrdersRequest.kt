/*
 * Sends open receipts and the ids of deleted orders, with a timestamp and version.
 */
package com.valsalia.kds.api

data class SendOrdersRequest(
    val currentTs: Long,
    val ver: String,
    val orders: List<OpenReceipt>,
    var deletedOrders: List<Long>

) {
    val cmd: String = "sendOrders"

    /**
     * Overridden so that cmd, declared outside the constructor, also prints.
     */
    override fun toString(): String {
        return "SendOrdersRequest(currentTs=$currentTs, ver='$ver', orders=$orders, deletedOrders=$deletedOrders, cmd='$cmd')"
    }
}
