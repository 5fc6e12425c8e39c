/*
 * Wraps the repository's ringtone settings: reading the current title with the available options,
 * playing the ringtone for a URI, and storing a chosen one. Every call here runs with both
 * subscription and delivery on the main scheduler, so the repository is called on the main thread.
 */
package usecase

import android.media.Ringtone
import android.net.Uri
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.core.KdsRepository

class RingtoneUseCase(
    private val dataRepository: KdsRepository
) : RxUseCase() {

    /**
     * Holds the current title, which may be null, and the option map exactly as the repository
     * loaded them.
     */
    data class RingtoneInfo(
        val currentRingtone: String?,
        val availableRingtone: Map<String, String?>
    )

    fun subscribeRingtoneInfo(onNext: (RingtoneInfo) -> Unit, onError: (Throwable) -> Unit) {
        fun loadRingtoneInfo(): RingtoneInfo {
            val ringtone = dataRepository.getRingtoneTitle()
            val availableRingtones = dataRepository.loadRingtoneOptions()
            return RingtoneInfo(ringtone, availableRingtones)
        }
        executeObservable(
            Single.fromCallable { loadRingtoneInfo() }.toObservable(),
            onNext,
            onError,
            observeOnMain = true,
            subscribeOnMain = true
        )
    }

    fun playRingtone(uri: Uri?, onNext: () -> Unit, onError: (Throwable) -> Unit) {
        fun playRingtoneSync(uri: Uri?) {
            val ringtone: Ringtone? = dataRepository.getRingtoneFor(uri)
            // If the repository returns a null Ringtone, nothing plays, yet onNext still fires.
            ringtone?.play()
        }
        executeCompletableOnMain(Completable.fromAction { playRingtoneSync(uri) }, onNext, onError)
    }

    /**
     * The second argument to setRingtone is a cast of first; a non-String value fails with
     * ClassCastException, reported through onError.
     */
    fun setRingtone(ringtone: Pair<*, *>, onNext: () -> Unit, onError: (Throwable) -> Unit) {
        fun applyRingtone(ringtone: Pair<*, *>) {
            // second is turned into its string form, so a null second is stored as "null".
            dataRepository.setRingtone("${ringtone.second}", ringtone.first as String)
        }
        executeCompletableOnMain(Completable.fromAction { applyRingtone(ringtone) }, onNext, onError)
    }
}
