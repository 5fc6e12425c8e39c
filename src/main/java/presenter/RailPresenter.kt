/*
 * Drives the order rail: binding attaches the view, applies the stored dark-theme setting and
 * subscribes to the open receipt list, whose updates go to the view. Item preparation and receipt
 * closing go through use cases. A successful close logs an analytics event whose colour comes from
 * the elapsed time and the repository's warning and late thresholds. Detaching clears the view and
 * cancels the receipt subscription.
 */
package presenter

import app.order.ErrorListener
import androidx.appcompat.app.AppCompatDelegate
import app.core.KdsRepository
import app.navigation.Messages
import com.valsalia.kds.core.AnalyticsEvent
import com.valsalia.kds.mvp.views.RailActivity
import logging.Logger
import usecase.ReceiptListUseCase
import usecase.CloseReceiptUseCase
import usecase.PrepareItemsUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class RailPresenter(
	private val closeReceiptInteractor: CloseReceiptUseCase,
	private val observeReceiptInteractor: ReceiptListUseCase,
	private val setPreparedInteractor: PrepareItemsUseCase,
	private val dataRepository: KdsRepository
) : BasePresenter<ErrorListener>() {
	private val scope: CoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main))

	/**
	 * Elapsed is in seconds and each bound is exclusive. With thresholds of 300 and 600, 299 gives
	 * green, 300 gives yellow and 600 gives red.
	 */
	private fun colorForElapsed(elapsed: Long): String {
		return when {
			elapsed < dataRepository.warningSeconds -> "green"
			elapsed < dataRepository.lateSeconds -> "yellow"
			else -> "red"
		}
	}

	private fun observeReceipts() {
		observeReceiptInteractor.fetchReceiptList(onError) { list ->
			(view as RailActivity?)?.updateOpenReceipts(list)
		}
	}

	private fun applyNightMode() {
		if (dataRepository.isDarkThemeEnabled) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
		} else {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
		}
	}

	/**
	 * The view is cleared first, then the receipt subscription is ended and the scope's job is
	 * cancelled; the presenter lives on for the next bind.
	 */
	override fun detachView() {
		super.detachView()
		observeReceiptInteractor.cancel()
		scope.coroutineContext.cancel()
	}

	/**
	 * Each bind re-reads the dark-theme setting, so a change saved in settings takes effect on the
	 * next bind.
	 */
	fun bindRailView(view: RailActivity) {
		super.attachView(view)
		applyNightMode()
		observeReceipts()
	}

	/**
	 * Success needs no handling, so emptyAction is passed, and failures go to the shared onError.
	 */
	fun setPrepared(receiptKey: Int, itemIds: Set<Long>, prepared: Boolean) {
		setPreparedInteractor.setItemsPrepared(PrepareItemsUseCase.Param(receiptKey, itemIds, prepared), onError, this::emptyAction)
	}

	fun closeReceipt(receiptKey: Int, elapsed: Long) {
		// Elapsed arrives in milliseconds. A failed close shows a message on the rail instead of
		// going to onError.
		closeReceiptInteractor.closeReceipt(receiptKey, elapsed, { throwable ->
			Logger.error(throwable)
			(view as RailActivity?)?.showMessage(Messages.receiptCloseError)
		}) {
			// The conversion truncates, so 125900 ms becomes 125 seconds before the colour is
			// chosen.
			val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsed)
			Logger.info(
				AnalyticsEvent.format(AnalyticsEvent("order_ticket_completed").apply {
					parameters["Ticket_time_seconds"] = elapsedSeconds.toString()
					parameters["Ticket_color"] = colorForElapsed(elapsedSeconds)
				})
			)
		}
	}

	private fun emptyAction() = Unit

	fun showTimeThresholds() {
		(view as RailActivity?)?.updateTimers(dataRepository.warningSeconds, dataRepository.lateSeconds)
	}

	companion object
}
