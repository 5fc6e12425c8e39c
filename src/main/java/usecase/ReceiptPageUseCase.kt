package usecase

import kotlinx.coroutines.rx3.rxCompletable
import kds.receipt.ReceiptRepository

class ReceiptPageUseCase(
    private val receiptRepository: ReceiptRepository
) : RxUseCase() {

    /**
     * onError comes before onSuccess here, unlike the other use cases.
     */
    fun fetchReceiptPage(page: Int, timestamp: Long, onError: (Throwable) -> Unit, onSuccess: () -> Unit) {
        suspend fun fetchPage(page: Int, timestamp: Long) {
            receiptRepository.closeReceipt(page, timestamp)
        }
        // Runs on io; onSuccess is called on main only if fetchPage returns normally.
        executeCompletable(rxCompletable { fetchPage(page, timestamp) }, onSuccess, onError)
    }
}
