package usecase

import android.net.Uri
import app.core.KdsRepository

class FetchUseCase(
    private val dataRepository: KdsRepository
) : RxUseCase(), CallbackUseCase {

    override fun execute(callback: (Uri) -> Unit, onError: (Throwable) -> Unit) {
        // Uses the default schedulers: subscribed on io, each emitted Uri delivered on main.
        executeObservable(dataRepository.getCurrentRingtoneFlow(), callback, onError)
    }
}
