/*
 * Streams the open receipts, forwarding each list the repository's flow emits to onNext on the
 * main thread until cancelled.
 */
package usecase

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.rx3.rxObservable
import kds.receipt.ReceiptRepository

class ReceiptListUseCase(
    private val receiptRepository: ReceiptRepository
) : RxUseCase() {

    fun fetchReceiptList(onError: (Throwable) -> Unit, onNext: (List<*>) -> Unit) {
        val flowObservable = rxObservable<List<*>> {
            // Each emitted list is handed over without suspending the collector
            receiptRepository.observeOpenReceipts().collectLatest { trySend(it) }
        }
        // Note that this method takes onError first, while executeObservable takes onNext first.
        executeObservable(flowObservable, onNext, onError)
    }
}
