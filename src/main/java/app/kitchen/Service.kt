package app.kitchen

/**
 * A background part of the app that [ServiceManager] starts and stops with its scope.
 */
interface Service {
    fun start()
    /**
     * Counterpart of start(); whatever start() began should end here.
     */
    fun stop()
}
