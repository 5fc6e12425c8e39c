/*
 * Logs the owner out through the repository, then resets the stored settings and stops the account
 * scope. The server's logout response goes to onNext on the main thread.
 */
package usecase

import com.valsalia.kds.api.LogOutOwnerRequest
import com.valsalia.kds.api.LogOutOwnerResponse
import io.reactivex.rxjava3.core.Observable
import app.core.KdsRepository
import app.kitchen.ServiceManager

class LogOutUseCase(
    private val serviceManager: ServiceManager,
    private val dataRepository: KdsRepository
) : RxUseCase() {

    fun execute(onNext: (LogOutOwnerResponse) -> Unit, onError: (Throwable) -> Unit) {
        fun logOutAndReset(): LogOutOwnerResponse {

            // The cookie, owner and device are read before the settings are reset below.
            val logoutResponse = dataRepository.logOut(
                LogOutOwnerRequest(
                    dataRepository.cookie,
                    dataRepository.ownerId,
                    dataRepository.deviceId
                )
            )
            // This runs only after logOut returns, so if logOut throws, the settings are kept and
            // the error reaches onError.
            dataRepository.resetSettings()
            serviceManager.stopAccountScope()
            return logoutResponse
        }
        val logout = Observable.fromCallable { logOutAndReset() }
        executeObservable(logout, onNext, onError)
    }
}
