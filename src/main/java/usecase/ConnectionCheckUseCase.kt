package usecase

import io.reactivex.rxjava3.core.Observable
import app.core.KdsRepository
import app.kitchen.ServiceManager

class ConnectionCheckUseCase(
    private val serviceFather: ServiceManager,
    private val dataRepository: KdsRepository
) : RxUseCase() {

    fun execute(onNext: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        fun checkAndRefresh(): Boolean {
            // The account scope is started only when logged in; false just returns with nothing
            // started.
            val isLoggedIn = dataRepository.isLoggedIn
            if (isLoggedIn) {
                serviceFather.startAccountScope()
            }
            return isLoggedIn
        }
        val logout = Observable.fromCallable { checkAndRefresh() }
        executeObservable(logout, onNext, onError)
    }
}
