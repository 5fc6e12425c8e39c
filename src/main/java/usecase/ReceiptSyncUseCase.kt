package usecase

import kotlinx.coroutines.rx3.rxObservable
import receipt.ReceiptRepository

class ReceiptSyncUseCase(
    private val receiptRepository: ReceiptRepository
) : RxUseCase() {

    fun fetchReceipts(onNext: (Unit) -> Unit, onError: (Throwable) -> Unit) {
        // Emits exactly one Unit after fetchReceipts returns, then completes.
        val fetch = rxObservable<Unit> {
            val data = receiptRepository.fetchReceipts()
            send(data)
        }
        // Subscribing on main means the coroutine starts from the main thread.
        executeObservable(fetch, onNext, onError, observeOnMain = true, subscribeOnMain = true)
    }
}
