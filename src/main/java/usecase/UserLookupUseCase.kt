package usecase

import com.valsalia.kds.api.RestorePasswordRequest
import com.valsalia.kds.api.RestorePasswordResponse
import io.reactivex.rxjava3.core.Observable
import app.core.KdsRepository

class UserLookupUseCase(
    private val dataRepository: KdsRepository
) : RxUseCase() {

    fun fetchUser(login: String, onNext: (RestorePasswordResponse) -> Unit, onError: (Throwable) -> Unit) {
        // Despite its name, this sends a restore-password request for the given login and returns
        // the server response.
        fun lookupUser(login: String) = dataRepository.restorePassword(RestorePasswordRequest(login))
        executeObservable(Observable.fromCallable { lookupUser(login) }, onNext, onError)
    }
}
