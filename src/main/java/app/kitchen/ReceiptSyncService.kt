package app.kitchen

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.rx3.rxCompletable
import logging.Logger
import app.navigation.TimeoutConfig
import kds.receipt.ReceiptRepository

/**
 * Periodically removes the oldest receipts above the local limit.
 */
class ReceiptSyncService(private val receiptRepository: ReceiptRepository) : Service {

    /** Disposables for all Rx actions of this service. */
    private val disposables = CompositeDisposable()

    override fun start() {
        disposables.clear()
        disposables.add(
            Observable.interval(SYNC_INTERVAL, TimeoutConfig.timeUnit)
                .flatMapCompletable {
                    // Each tick counts the stored receipts and trims only the amount above the
                    // limit, so 5200 stored receipts lead to loading and deleting the oldest 200.
                    rxCompletable {
                        val numberOfSavedReceipts = receiptRepository.countArchived()
                        if (numberOfSavedReceipts > MAX_SAVED_RECEIPTS) {
                            // The difference is positive here, because this branch runs only when
                            // the count is above the limit.
                            val overflow = (numberOfSavedReceipts - MAX_SAVED_RECEIPTS).toInt()
                            val removed = receiptRepository.getArchivedLimited(overflow)
                            receiptRepository.deleteArchivedReceipts(removed)
                        }
                    }
                        // A failed tick is logged and the next tick runs as usual.
                        .doOnError { Logger.error(it) }
                        .onErrorComplete()
                }
                .subscribe(::doNothing) { Logger.error(it) }
        )
    }

    override fun stop() {
        disposables.clear()
    }

    // Completion callback; nothing to do.
    private fun doNothing() {}

    companion object {
        /** The time between two cleanups of old receipts. */
        private const val SYNC_INTERVAL: Long = 30

        /** The number of receipts to keep in the local database. */
        private const val MAX_SAVED_RECEIPTS = 5000
    }
}
