package presenter

import app.order.ErrorListener
import android.net.Uri
import app.core.KdsRepository
import app.core.SoundAdapter
import app.dialog.SoundDialogFragment
import logging.Logger
import usecase.RingtoneUseCase

class RingtonePresenter(
	private val soundInteractor: RingtoneUseCase,
	dataRepository: KdsRepository
) : BasePresenter<ErrorListener>() {
	/**
	 * Null until the user picks a ringtone; saveRingtone does nothing until then.
	 */
	private var selectedRingtone: Pair<String, Uri?>? = null

	/**
	 * A pick made in this dialog wins over the stored current ringtone when the list reloads.
	 */
	private fun onRingtonesLoaded(ringtones: RingtoneUseCase.RingtoneInfo) {
		(view as SoundDialogFragment?)?.setCurrentRingtone(
			selectedRingtone?.first ?: ringtones.currentRingtone
		)
		(view as SoundDialogFragment?)?.showSounds(
			ringtones
				.availableRingtone
				.entries
				.map { option ->
					SoundAdapter.SoundItem(option.key, option.value?.let { Uri.parse(it) })
				}
				.sortedWith { first, second -> compareValues(first.title, second.title) }
		)
	}

	private fun onPlaybackComplete() = Unit

	override fun detachView() {
		soundInteractor.cancel()
		super.detachView()
	}

	fun bindView(view: SoundDialogFragment) {
		super.attachView(view)
		soundInteractor.subscribeRingtoneInfo(this::onRingtonesLoaded, onError)
	}

	/**
	 * Saves the selection through setRingtone and closes the dialog when done.
	 */
	fun saveRingtone() {
		selectedRingtone?.let { selectedRingtone ->
			soundInteractor.setRingtone(
				selectedRingtone,
				{ (view as SoundDialogFragment?)?.dismissSelf() },
				onError
			)
		}
	}

	/**
	 * Picking only previews the sound; nothing is saved until saveRingtone.
	 */
	fun selectRingtone(ringtone: Pair<String, Uri?>) {
		Logger.info("sound_selected")
		selectedRingtone = ringtone
		soundInteractor.playRingtone(ringtone.second, this::onPlaybackComplete, onError)
	}
}
