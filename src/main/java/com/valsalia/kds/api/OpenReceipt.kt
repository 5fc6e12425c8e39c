/*
 * Realm-stored model of an open receipt, holding its items, the syncIds of voided items, status
 * flags and timestamps. Fields marked @Ignore live only in memory and are not saved.
 * numberOfVoidedItems and isActive are computed on every read by checking each receipt item's
 * syncId against voidedItems.
 */
package com.valsalia.kds.api

import app.core.ToStringHelper
import com.google.gson.annotations.SerializedName

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.realmSetOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.RealmSet
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

class OpenReceipt : RealmObject {
    var syncId: Long = 0

    var TSCreated: Long = 0

    var TSCreatedOffset: Long = 0

    var cashRegisterName: String = ""

    var openReceiptName: String = ""

    var openReceiptComment: String? = null

    var merchName: String = ""

    var diningOption: DiningOption? = null

    var openReceiptOrderNo: String = ""

    /**
     * Holds ReceiptItem syncIds rather than items. Being a set, adding the same syncId twice still
     * marks one item.
     */
    var voidedItems: RealmSet<Long> = realmSetOf()

    /**
     * Ignored by Realm, so this list is never persisted; it is filled only when the object is read
     * through the SerializedName("voided") field mapping and is empty on any object loaded from the database.
     */
    @Ignore
    @field:SerializedName("voided")
    var voided: RealmList<Voided> = realmListOf()

    /**
     * Not persisted, so it is empty on any receipt loaded from the database.
     */
    @Ignore
    var itemsToUpdate: RealmSet<Long> = realmSetOf()

    var isItemGroupingEnabled: Boolean = false

    var receiptItems: RealmList<ReceiptItem> = realmListOf()

    var archived: Boolean = false

    var deleted: Boolean = false

    /**
     * Defaults to the wall-clock milliseconds at the moment the object is constructed.
     */
    var chronometer: Long = System.currentTimeMillis()

    /**
     * In-memory flag that starts false on every new instance.
     */
    @Ignore
    var changed: Boolean = false

    /**
     * In-memory count that starts at 0 on every new instance and is not kept across loads.
     */
    @Ignore
    var numberOfVoidedItemsBeforeUpdate: Int = 0

    // Number of receipt items whose syncId is listed in voidedItems
    @Ignore
    val numberOfVoidedItems: Int
        get() = receiptItems.count { it.syncId in voidedItems }

    // True while at least one receipt item is not voided
    @Ignore
    val isActive: Boolean
        get() = receiptItems.any { it.syncId !in voidedItems }

    var closedTime: Long = 0

    var closedDateTime: Long = 0

    /**
     * Realm primary key. Each new object starts at 0, so it must be given a distinct value before
     * two receipts are stored.
     */
    @PrimaryKey
    var primaryKey: Int = 0

    /**
     * Leaves out diningOption, voided, the closed times and primaryKey, and prints merchName under
     * the label merchantName.
     */
    override fun toString(): String =
        ToStringHelper("OpenReceipt")
            .addField("syncId", syncId)
            .addField("TSCreated", TSCreated)
            .addField("TSCreatedOffset", TSCreatedOffset)
            .addField("cashRegisterName", cashRegisterName)
            .addField("openReceiptName", openReceiptName)
            .addField("openReceiptComment", openReceiptComment)
            .addField("merchantName", merchName)
            .addField("openReceiptOrderNo", openReceiptOrderNo)
            .addField("voidedItems", voidedItems)
            .addField("itemsToUpdate", itemsToUpdate)
            .addField("receiptItems", receiptItems)
            .addField("archived", archived)
            .addField("deleted", deleted)
            .addField("chronometer", chronometer)
            .addField("changed", changed)
            .addField("isItemGroupingEnabled", isItemGroupingEnabled)
            .toString()

    /**
     * Realm model classes need a no-argument constructor.
     */
    constructor()
}
