/*
 * Turns point-of-sale events into analytics: for every new receipt it builds a new-order-ticket
 * event, logs it and sends it to AnalyticsTracker, and for every changed receipt it tracks one
 * void-line-item activity. start launches a single coroutine that loops over posService.events
 * until that source ends or stop cancels it. The scope is created once and reused across start and
 * stop.
 */
package app.kitchen

import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.core.AnalyticsEvent
import app.core.AnalyticsEvent as AnalyticsEventType
import app.core.AnalyticsParam
import app.core.AnalyticsTracker
import core.toEventValue
import core.toTrackerValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import logging.Logger

class KitchenTicketService(private val posService: PosService) : Service {

    /**
     * SupervisorJob keeps the scope alive after cancelChildren, so start can launch again after
     * stop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun start() {
        // Cancels any earlier loop first, so repeated start calls never leave two consumers.
        scope.coroutineContext.cancelChildren()
        scope.launch {
            for (event in posService.events) {
                sendNewOrderTickets(event.newReceipts)
                reportVoidedItems(event.changedReceipts)
            }
        }
    }

    override fun stop() {
        scope.coroutineContext.cancelChildren()
    }

    private fun sendNewOrderTickets(openReceipts: List<OpenReceipt>) {
        for (openReceipt in openReceipts) {
            val event = AnalyticsEvent("new_order_ticket")
            val orderName = openReceipt.openReceiptName
            // "name" is true when the receipt has a name and "order_number" is true when it
            // doesn't, so exactly one of the two is set.
            event.parameters["name"] = orderName.isNotEmpty().toEventValue()
            event.parameters["order_number"] = orderName.isEmpty().toEventValue()
            event.parameters["number_of_line_items"] = openReceipt.receiptItems.size.toString()
            // Quantities are summed and divided by 1000; for example, quantities 1000 and 2500 sum
            // to 3500 and are reported as 3.5.
            val numberOfItems = openReceipt.receiptItems.map { it.quantity }.sum() / 1000f
            event.parameters["number_of_items"] = numberOfItems.toString()
            val numberOfModifierOptions = openReceipt.receiptItems.map { it.options.size }.sum()
            val modifiersApplied = numberOfModifierOptions > 0
            event.parameters["modifiers_applied"] = modifiersApplied.toEventValue()
            // The count parameters are added to the logged event only when they are non-zero,
            // whereas the tracker map below always includes them.
            if (modifiersApplied) {
                event.parameters["number_of_modifier_options"] =
                        numberOfModifierOptions.toString()
            }
            val commentsToLineItems = openReceipt.receiptItems
                    .map { it.comment }
                    .filter { it.isNotEmpty() }.size
            event.parameters["comments_to_line_items"] = (commentsToLineItems > 0).toEventValue()
            if (commentsToLineItems > 0) {
                event.parameters["number_of_line_items_with_comment"] =
                        commentsToLineItems.toString()
            }
            // A null order comment counts as no comment.
            val commentToOrder = openReceipt.openReceiptComment?.isNotEmpty() ?: false
            event.parameters["\u0441omment_to_order"] = commentToOrder.toEventValue()
            Logger.info(AnalyticsEvent.format(event))
            val dataRequestParameters = mapOf(
                    AnalyticsParam.NAME to orderName.isNotEmpty().toTrackerValue(),
                    AnalyticsParam.ORDER_NUMBER to orderName.isEmpty().toTrackerValue(),
                    AnalyticsParam.NUMBER_OF_LINE_ITEMS to
                            openReceipt.receiptItems.size.toString(),
                    AnalyticsParam.NUMBER_OF_ITEMS to numberOfItems.toString(),
                    AnalyticsParam.MODIFIERS_APPLIED to modifiersApplied.toTrackerValue(),
                    AnalyticsParam.NUMBER_OF_MODIFIER_OPTIONS to
                            numberOfModifierOptions.toString(),
                    AnalyticsParam.COMMENTS_TO_LINE_ITEMS to (commentsToLineItems > 0).toTrackerValue(),
                    AnalyticsParam.NUMBER_OF_LINE_ITEMS_WITH_COMMENT to
                            commentsToLineItems.toString(),
                    AnalyticsParam.COMMENT_TO_ORDER to commentToOrder.toTrackerValue()
            )
            AnalyticsTracker.track(
                    AnalyticsEventType.NEW_ORDER_TICKET,
                    dataRequestParameters
            )
        }
    }

    /**
     * Tracks one event per changed receipt, however many items were voided.
     */
    private fun reportVoidedItems(receipts: List<OpenReceipt>) {
        for (receipt in receipts) {
            Logger.debug("it.numberOfVoidedItemsBeforeUpdate ${receipt.numberOfVoidedItemsBeforeUpdate}")
            // The range of newly voided items is built but not iterated: one event per receipt
            IntRange(receipt.numberOfVoidedItemsBeforeUpdate, receipt.voidedItems.size - 1)
            Logger.log("void_line_item")
            AnalyticsTracker.track(
                AnalyticsEventType.OTHER_ACTIVITY,
                mapOf(
                    AnalyticsParam.EVENT_TYPE to "Void line item"
                )
            )
        }
    }
}
