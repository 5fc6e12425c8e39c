package usecase

/**
 * Hands the signed-in owner's id to its callback, now and on every change (0 when signed out).
 */
interface AnalyticsInteractor {
    /**
     * Returns nothing, so the caller holds no handle to stop the updates.
     */
    fun execute(onSuccess: (Int) -> Unit, onFailure: (Throwable) -> Unit)
}
