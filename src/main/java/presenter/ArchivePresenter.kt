package presenter

import app.order.ErrorListener
import app.core.AnalyticsEvent
import app.core.AnalyticsParam
import app.core.AnalyticsTracker
import com.valsalia.kds.api.OpenReceipt
import app.dialog.ArchiveDialogFragment
import logging.Logger
import usecase.ClearArchiveUseCase
import usecase.ArchivedReceiptsUseCase
import usecase.OpenReceiptUseCase

class ArchivePresenter(
	private val archiveInteractor: ArchivedReceiptsUseCase,
	private val clearArchiveInteractor: ClearArchiveUseCase,
	private val restoreInteractor: OpenReceiptUseCase
) : BasePresenter<ErrorListener>() {
	/**
	 * The view is cast to ArchiveDialogFragment, so this presenter must only be attached to that
	 * fragment or the callback throws.
	 */
	private val onListLoaded: (List<OpenReceipt>) -> Unit = { list ->
		(view as ArchiveDialogFragment?)?.showArchivedOrders(list)
		(view as ArchiveDialogFragment?)?.setClearEnabled(list.isNotEmpty())
	}
	/**
	 * Reloads the list before telling the view the clear finished, so the clear button state
	 * follows the fresh list.
	 */
	private val onClearDone: () -> Unit = {
		loadArchivedOrders()
		(view as ArchiveDialogFragment?)?.clearDone()
	}
	// A recalled ticket reloads the archive the same way a finished clear does.
	private val onReceiptRecalled: (OpenReceipt) -> Unit = { onClearDone() }

	/**
	 * Cancels the work of all three use cases before dropping the view, so no pending callback
	 * reaches a detached view; the use cases can run again when the view is attached next.
	 */
	override fun detachView() {
		archiveInteractor.cancel()
		clearArchiveInteractor.cancel()
		restoreInteractor.cancel()
		super.detachView()
	}

	/**
	 * Clearing always ends in a full reload through onClearDone.
	 */
	fun clearCompletedOrders() {
		Logger.info("clear_list_of_completed_orders")
		AnalyticsTracker.track(AnalyticsEvent.OTHER_ACTIVITY, mapOf(AnalyticsParam.EVENT_TYPE to CLEAR_COMPLETED_LIST_EVENT))
		clearArchiveInteractor.clearArchive(onClearDone, onError)
	}

	fun loadArchivedOrders() {
		archiveInteractor.fetchArchivedReceipts(onListLoaded, onError)
	}

	fun recallTicket(receipt: OpenReceipt) {
		Logger.info("ticket_recalled")
		AnalyticsTracker.track(AnalyticsEvent.OTHER_ACTIVITY, mapOf(AnalyticsParam.EVENT_TYPE to TICKET_RECALLED_EVENT))
		restoreInteractor.open(receipt, onReceiptRecalled, onError)
	}

	private companion object {
		const val CLEAR_COMPLETED_LIST_EVENT = "Clear list of completed orders"
		const val TICKET_RECALLED_EVENT = "Ticket recalled"
	}
}
