/*
 * Pairs a name and device id with a fixed scan command, version and type.
 */
package com.valsalia.kds.api

data class ScanResponse(
    val name: String,
    val deviceId: String
) {
    val cmd = "scan"
    val ver = "1.2"
    val type = "lv_kitchen_display"
}
