package usecase

import kds.receipt.ReceiptRepository
import kotlinx.coroutines.rx2.rxCompletable

class SyncReceiptItemsUseCase(private val receiptRepository: ReceiptRepository) :
    RxUseCase() {

    fun syncItems(
        param: Param,
        onError: (Throwable) -> Unit,
        onSuccess: () -> Unit
    ) {

        executeCompletable(
            completable = rxCompletable {
                // The completable finishes when sync returns, and fails with whatever sync throws.
                receiptRepository.sync(
                    param.receiptKey,
                    param.itemSyncIds,
                    param.isPrepared
                )
            },
            onSuccess = onSuccess,
            onError = onError
        )
    }

    /**
     * The Set drops duplicate sync ids, though a null id is still allowed.
     */
    data class Param(val receiptKey: Int, val itemSyncIds: Set<String?>, val isPrepared: Boolean)


}
