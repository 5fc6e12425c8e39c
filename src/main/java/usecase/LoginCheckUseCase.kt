/*
 * Reads whether the user is logged in and, if so, starts the account scope before the flag reaches
 * onNext on the main thread.
 */
package usecase

import io.reactivex.rxjava3.core.Observable
import app.core.KdsRepository
import app.kitchen.ServiceManager

class LoginCheckUseCase(
    private val serviceManager: ServiceManager,
    private val dataRepository: KdsRepository
) : RxUseCase() {

    fun execute(onNext: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        fun checkAndRefresh(): Boolean {
            val isLoggedIn = dataRepository.isLoggedIn
            if (isLoggedIn) {
                // This is skipped when the user is logged out, so a false result leaves the
                // account scope alone.
                serviceManager.startAccountScope()
            }
            return isLoggedIn
        }
        val check = Observable.fromCallable { checkAndRefresh() }
        executeObservable(check, onNext, onError)
    }
}
