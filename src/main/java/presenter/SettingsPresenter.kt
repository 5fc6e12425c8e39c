/*
 * Backs the settings screen: binding attaches the view, subscribes it to the stored ringtone title
 * and fills it with account details, the sound and theme switches and both colour timeouts. Each
 * setter tracks an analytics event and writes the value to the repository, and most then refresh
 * the view. Log-out runs through a use case whose response signs the view out. The title
 * subscription is kept in one field and disposed when the view detaches.
 */
package presenter

import app.order.ErrorListener
import androidx.appcompat.app.AppCompatDelegate
import app.core.AnalyticsEvent
import app.core.AnalyticsParam
import app.core.AnalyticsTracker
import app.core.KdsRepository
import com.valsalia.kds.api.LogOutOwnerResponse
import com.valsalia.kds.mvp.views.SettingsActivity
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import usecase.LogOutUseCase

class SettingsPresenter(
	private val logOutInteractor: LogOutUseCase,
	private val dataRepository: KdsRepository
) : BasePresenter<ErrorListener>() {
	/**
	 * Set only while a view is bound. detachView disposes it so title updates stop reaching the
	 * released view.
	 */
	private var subscription: Disposable? = null
	private val onLogOutResponse: (LogOutOwnerResponse) -> Unit = { response ->
		Logger.debug("reset $response")
		(view as SettingsActivity?)?.signOut()
	}

	override fun detachView() {
		subscription?.dispose()
		subscription = null
		super.detachView()
	}

	fun bindSettingsView(view: SettingsActivity) {
		super.attachView(view)
		// The consumer holds the view passed here, not the nullable property, so only disposing
		// the subscription stops its updates.
		subscription = dataRepository.observeRingtoneTitle().subscribe(object : Consumer<String> {
			override fun accept(ringtoneTitle: String) {
				view.showRingtoneTitle(ringtoneTitle)
			}
		})
		view.showAccountInfo(
			dataRepository.accountEmail,
			dataRepository.wifiSsid,
			dataRepository.ipAddress
		)
		view.setOrderSoundChecked(dataRepository.isSoundEnabled)
		view.setDarkThemeChecked(dataRepository.isDarkThemeEnabled)
		// Late comes before warning here, the reverse of the argument order that openTimerDialog
		// takes.
		view.showTimeouts(dataRepository.lateSeconds, dataRepository.warningSeconds)
	}


	fun logOut() {
		// The response handler signs out only a view that is still attached, and failures go to
		// onError.
		logOutInteractor.execute(onLogOutResponse, onError)
	}

	/**
	 * The dialog gets the late-timer key plus both current thresholds, warning first.
	 */
	fun openLateTimerDialog() {
		(view as SettingsActivity?)?.openTimerDialog(
			SettingsActivity.KEY_LATE,
			dataRepository.warningSeconds,
			dataRepository.lateSeconds
		)
	}

	fun saveRingtone(uri: String, title: String) {
		Logger.info("edit_sound_for_notification")
		AnalyticsTracker.track(AnalyticsEvent.EDIT_SETTINGS, mapOf(AnalyticsParam.EVENT_TYPE to EDIT_SOUND_NOTIFICATION_EVENT))
		// The view is given the passed title directly rather than one read back from the
		// repository.
		dataRepository.setRingtone(uri, title)
		(view as SettingsActivity?)?.showRingtoneTitle(title)
		Logger.debug("selected ringtone: $uri$title")
	}

	fun setLateColorThreshold(seconds: Int) {
		Logger.info("edit_time_until_late_color")
		AnalyticsTracker.track(AnalyticsEvent.EDIT_SETTINGS, mapOf(AnalyticsParam.EVENT_TYPE to EDIT_TIME_UNTIL_LATE_EVENT))
		// The view is refreshed from the repository after the write, so it shows the value that
		// was actually stored.
		dataRepository.setLateSeconds(seconds)
		(view as SettingsActivity?)?.showTimeouts(dataRepository.lateSeconds, dataRepository.warningSeconds)
	}

	fun setWarningColorThreshold(seconds: Int) {
		Logger.info("edit_time_until_warning_color")
		AnalyticsTracker.track(AnalyticsEvent.EDIT_SETTINGS, mapOf(AnalyticsParam.EVENT_TYPE to EDIT_TIME_UNTIL_WARNING_EVENT))
		dataRepository.setWarningSeconds(seconds)
		(view as SettingsActivity?)?.showTimeouts(dataRepository.lateSeconds, dataRepository.warningSeconds)
	}

	fun setOrderSoundEnabled(enabled: Boolean) {
		if (enabled) {
			Logger.info("sound_order_notification_turn_on")
			AnalyticsTracker.track(AnalyticsEvent.EDIT_SETTINGS, mapOf(AnalyticsParam.EVENT_TYPE to SOUND_ORDER_NOTIFICATION_ON_EVENT))
		} else {
			Logger.info("sound_order_notification_turn_off")
			AnalyticsTracker.track(AnalyticsEvent.EDIT_SETTINGS, mapOf(AnalyticsParam.EVENT_TYPE to SOUND_ORDER_NOTIFICATION_OFF_EVENT))
		}
		// Unlike the other setters, this one does not refresh the view.
		dataRepository.setSoundEnabled(enabled)
	}

	fun setDarkTheme(enabled: Boolean) {
		AnalyticsTracker.track(
			AnalyticsEvent.EDIT_SETTINGS,
			mapOf(AnalyticsParam.EVENT_TYPE to if (enabled) DARK_THEME_ON_EVENT else DARK_THEME_OFF_EVENT)
		)
		dataRepository.setDarkThemeEnabled(enabled)
		// The mode takes effect at once, with the same mapping the rail uses when it binds.
		if (enabled) {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
		} else {
			AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
		}
		(view as SettingsActivity?)?.setDarkThemeChecked(enabled)
	}

	fun openWarningTimerDialog() {
		(view as SettingsActivity?)?.openTimerDialog(
			SettingsActivity.KEY_WARNING,
			dataRepository.warningSeconds,
			dataRepository.lateSeconds
		)
	}

	/**
	 * These values are sent as the analytics event type for each settings change.
	 */
	private companion object {
		const val EDIT_SOUND_NOTIFICATION_EVENT = "Edit sound for notification"
		const val EDIT_TIME_UNTIL_LATE_EVENT = "Edit time until late color"
		const val EDIT_TIME_UNTIL_WARNING_EVENT = "Edit time until warning color"
		const val SOUND_ORDER_NOTIFICATION_ON_EVENT = "Sound order notification turn on"
		const val SOUND_ORDER_NOTIFICATION_OFF_EVENT = "Sound order notification turn off"
		const val DARK_THEME_ON_EVENT = "Dark theme turn on"
		const val DARK_THEME_OFF_EVENT = "Dark theme turn off"
	}
}
