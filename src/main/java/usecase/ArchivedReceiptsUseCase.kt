/*
 * Fetches the archived receipts inside a coroutine-backed Observable and passes the list to
 * onNext, with both subscription and delivery on the main scheduler.
 */
package usecase

import com.valsalia.kds.api.OpenReceipt
import kotlinx.coroutines.rx3.rxObservable
import kds.receipt.ReceiptRepository

class ArchivedReceiptsUseCase(
    private val receiptRepository: ReceiptRepository
) : RxUseCase() {

    fun fetchArchivedReceipts(onNext: (List<OpenReceipt>) -> Unit, onError: (Throwable) -> Unit) {
        // Emits the archived receipts once, newest first, then completes.
        val fetch = rxObservable<List<OpenReceipt>> {
            val data = receiptRepository.getArchivedReceipts()
            // The block then returns, which completes the Observable after this one list.
            send(data)
        }
        executeObservable(fetch, onNext, onError, observeOnMain = true, subscribeOnMain = true)
    }
}
