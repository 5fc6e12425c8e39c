package usecase

import kds.receipt.ReceiptRepository
import kotlinx.coroutines.rx3.rxCompletable

class PrepareItemsUseCase(private val receiptRepository: ReceiptRepository) :
    RxUseCase() {

    /**
     * onError precedes onSuccess, as in CloseReceiptUseCase, unlike the onNext-first use cases.
     */
    fun setItemsPrepared(
        param: Param,
        onError: (Throwable) -> Unit,
        onSuccess: () -> Unit
    ) {

        // The repository call runs only once executeCompletable subscribes, not when
        // setItemsPrepared is entered.
        executeCompletable(
            completable = rxCompletable {
                // The completable finishes when setItemsPrepared returns, and fails with whatever it throws.
                receiptRepository.setItemsPrepared(
                    param.receiptKey,
                    param.itemSyncIds,
                    param.isPrepared
                )
            },
            onNext = onSuccess,
            onError = onError
        )
    }

    /**
     * The Set drops duplicate sync ids.
     */
    data class Param(val receiptKey: Int, val itemSyncIds: Set<Long>, val isPrepared: Boolean)


}
