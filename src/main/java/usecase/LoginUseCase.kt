/*
 * Logs an owner in only when the device reports being online. It checks connectivity, sends the
 * credentials and device details to the repository, then starts the account scope. Any failure
 * goes to onError on the main thread.
 */
package usecase

import com.valsalia.kds.api.LoginOwnerRequest
import com.valsalia.kds.api.LoginResult
import com.valsalia.kds.api.ServerError
import device.DeviceService
import io.reactivex.rxjava3.core.Completable
import app.core.KdsRepository
import app.kitchen.ServiceManager

class LoginUseCase(
    private val serviceManager: ServiceManager,
    private val dataRepository: KdsRepository,
    private val deviceService: DeviceService
) : RxUseCase() {

    fun login(
        email: String,
        password: String,
        deviceId: String,
        deviceName: String,
        onNext: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        fun checkOnline(): Completable {
            return deviceService.isOnline().flatMapCompletable { isOnline ->
                if (isOnline) {
                    Completable.fromCallable {
                        dataRepository.login(LoginOwnerRequest(email, password, deviceId, deviceName))
                        // This is reached only if login returns without throwing.
                        serviceManager.startAccountScope()
                    }
                } else {
                    // When offline, the call fails at once with a ServerError built from the
                    // NO_INTERNET result, so no login request is sent.
                    Completable.error(ServerError(LoginResult.NO_INTERNET.result))
                }
            }
        }
        executeCompletable(checkOnline(), onNext, onError)
    }
}
