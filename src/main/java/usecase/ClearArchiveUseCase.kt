package usecase

import kotlinx.coroutines.rx3.rxCompletable
import kds.receipt.ReceiptRepository

class ClearArchiveUseCase(
    private val receiptRepository: ReceiptRepository
) : RxUseCase() {

    /**
     * onNext takes no arguments because a Completable carries no value.
     */
    fun clearArchive(onNext: () -> Unit, onError: (Throwable) -> Unit) {
        // A throw from deleteArchived() becomes the Completable's error and reaches onError.
        val refresh = rxCompletable {
            receiptRepository.deleteArchived()
        }
        executeCompletable(refresh, onNext, onError)
    }
}
