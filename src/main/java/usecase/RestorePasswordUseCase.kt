package usecase

import com.valsalia.kds.api.RestorePasswordRequest
import com.valsalia.kds.api.RestorePasswordResponse
import io.reactivex.rxjava3.core.Observable
import app.core.KdsRepository

class RestorePasswordUseCase(
    private val dataRepository: KdsRepository
) : RxUseCase() {

    fun restorePassword(login: String, onNext: (RestorePasswordResponse) -> Unit, onError: (Throwable) -> Unit) {
        // Sends a restore-password request for the given login and returns
        // the server response.
        fun restore(login: String) = dataRepository.restorePassword(RestorePasswordRequest(login))
        // fromCallable defers the request to subscription and emits its response once; a throw
        // goes to onError.
        executeObservable(Observable.fromCallable { restore(login) }, onNext, onError)
    }
}
