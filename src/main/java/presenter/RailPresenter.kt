package presenter

import app.order.ErrorListener
import B4.F0_2
import B4.F_2
import B4.G_2
import B4.S_2
import B4.p0_2
import androidx.appcompat.app.AppCompatDelegate
import app.core.KdsRepository
import app.navigation.Messages
import com.valsalia.kds.core.AnalyticsEvent
import com.valsalia.kds.mvp.views.RailActivity
import logging.Logger
import usecase.ReceiptListUseCase
import usecase.ReceiptPageUseCase
import usecase.SetPreparedUseCase
import java.util.concurrent.TimeUnit

class RailPresenter(
	private val closeReceiptInteractor: ReceiptPageUseCase,
	private val observeReceiptInteractor: ReceiptListUseCase,
	private val setPreperedInteractor: SetPreparedUseCase,
	private val dataRepository: KdsRepository
) : BasePresenter<ErrorListener>() {
	private val scope: F_2 = G_2.a(F0_2.b(null, 1, null).P(S_2.c()))

	/**
	 * Thresholds are exclusive: with warning 60 and late 120, 59 is green, 60 is yellow and 120 is
	 * red.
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
	 * The view is cleared first, then the scope's job is cancelled.
	 */
	override fun detachView() {
		super.detachView()
		p0_2.f(scope.h(), null, 1, null)
	}

	/**
	 * Night mode is applied before receipts are observed, on every bind.
	 */
	fun bindRailView(view: RailActivity) {
		super.attachView(view)
		applyNightMode()
		observeReceipts()
	}

	fun setPrepared(position: Int, itemIds: Set<String>, prepared: Boolean) {
		// Success needs no view update here; the observed receipt list carries the change.
		setPreperedInteractor.execute(SetPreparedUseCase.Params(position, itemIds, prepared), onError, this::emptyAction)
	}

	/**
	 * elapsed is passed to the use case in milliseconds; only the log converts it to seconds.
	 */
	fun closeReceipt(index: Int, elapsed: Long) {
		closeReceiptInteractor.fetchReceiptPage(index, elapsed, { throwable ->
			Logger.error(throwable)
			(view as RailActivity?)?.showMessage(Messages.receiptCloseError)
		}) {
			// For example, 95000 ms logs as 95 seconds; color thresholds are compared in seconds.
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
