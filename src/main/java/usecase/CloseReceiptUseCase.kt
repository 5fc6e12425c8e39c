package usecase

import kotlinx.coroutines.rx3.rxCompletable
import kds.receipt.ReceiptRepository

class CloseReceiptUseCase(
    private val receiptRepository: ReceiptRepository
) : RxUseCase() {

    /**
     * onError comes before onSuccess here, unlike the other use cases.
     */
    fun closeReceipt(receiptKey: Int, timestamp: Long, onError: (Throwable) -> Unit, onSuccess: () -> Unit) {
        // The parameters shadow the outer ones with the same values, so both names refer to the
        // same data.
        suspend fun close(receiptKey: Int, timestamp: Long) {
            receiptRepository.closeReceipt(receiptKey, timestamp)
        }
        // Runs on io; onSuccess is called on main only if close returns normally.
        executeCompletable(rxCompletable { close(receiptKey, timestamp) }, onSuccess, onError)
    }
}
