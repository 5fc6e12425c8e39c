package usecase

import kotlinx.coroutines.rx3.rxCompletable
import receipt.ReceiptRepository

class ReceiptRefreshUseCase(
    private val receiptRepository: ReceiptRepository
) : RxUseCase() {

    fun refreshReceipts(onNext: () -> Unit, onError: (Throwable) -> Unit) {
        // A throw from refresh() becomes the Completable's error and reaches onError.
        val refresh = rxCompletable {
            receiptRepository.refresh()
        }
        executeCompletable(refresh, onNext, onError)
    }
}
