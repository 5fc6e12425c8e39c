package usecase

import app.core.KdsRepository

/**
 * Implements AnalyticsInteractor by forwarding every owner id the repository's observable emits.
 */
class OwnerIdUseCase(
    private val dataRepository: KdsRepository
) : RxUseCase(), AnalyticsInteractor {

    override fun execute(onSuccess: (Int) -> Unit, onFailure: (Throwable) -> Unit) {
        // Uses the default schedulers: subscribed on io, each emitted owner id delivered on main.
        executeObservable(dataRepository.observeOwnerId(), onSuccess, onFailure)
    }
}
