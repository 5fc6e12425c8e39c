/*
 * Unarchives a receipt through the repository inside an observable, then emits that same receipt
 * to onNext. Failures go to onError, with observeOnMain set to true.
 */
package usecase

import com.valsalia.kds.api.OpenReceipt
import kds.receipt.ReceiptRepository
import kotlinx.coroutines.rx3.rxObservable

class OpenReceiptUseCase(private val receiptRepository: ReceiptRepository) : RxUseCase() {

    fun open(
        receipt: OpenReceipt,
        onNext: (OpenReceipt) -> Unit,
        onError: (Throwable) -> Unit
    ) {

        executeObservable(
            observable = rxObservable {
                receiptRepository.unarchiveReceipt(receipt)
                // This runs only if unarchiveReceipt returns without throwing, so onNext fires
                // after a successful unarchive. A throw skips it and reaches onError instead.
                send(receipt)
            },
            onNext = onNext,
            onError = onError,
            subscribeOnMain = false,
            observeOnMain = true
        )
    }


}
