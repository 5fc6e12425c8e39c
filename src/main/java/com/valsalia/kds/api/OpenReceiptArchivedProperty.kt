/*
 * Lets generic property-reference code read and write an OpenReceipt's archived flag, casting the
 * receiver to OpenReceipt and the value to Boolean; other types throw.
 */
package com.valsalia.kds.api

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object OpenReceiptArchivedProperty : MutablePropertyReference1Impl(OpenReceipt::class.java, "archived", "getArchived()Z", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as OpenReceipt).archived
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OpenReceipt).archived = value as Boolean
    }

}
