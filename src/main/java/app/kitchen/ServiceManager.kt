/*
 * Starts and stops two fixed groups of services, app scope and account scope, each guarded by its
 * own atomic state. A call proceeds only if compareAndSet moves its scope out of the expected
 * resting state. Start needs STOPED and stop needs STARTED, so a duplicate or overlapping call
 * returns without doing anything. Services run in list order on the calling thread, and then the
 * scope is set to its new resting state.
 */
package app.kitchen

import logging.Logger
import java.util.concurrent.atomic.AtomicReference

/**
 * A manager for a group of [Service]s.
 *
 * Allows to start or stop all services of the app scope or of the account scope.
 */
class ServiceManager (
    private val appScopeServices: List<Service>,
    private val accountScopeServices: List<Service>
){

    enum class ServiceState { STOPED, STARTING, STARTED, STOPPING }

    /**
     * Each scope moves STOPED → STARTING → STARTED → STOPPING → STOPED; the transitional states
     * block other calls while services are being started or stopped.
     */
    private val appScopeStatus = AtomicReference(ServiceState.STOPED)
    private val accountScopeStatus = AtomicReference(ServiceState.STOPED)

    fun startAccountScope() {
        // A second start while STARTING or STARTED returns silently; for the app scope the
        // rejection is logged.
        if (!accountScopeStatus.compareAndSet(ServiceState.STOPED, ServiceState.STARTING)) return
        Logger.tagged("ServiceFather").debug("Starting account scope")

        accountScopeServices.forEach {
            Logger.tagged("ServiceFather").debug("Service ACC ${it::class} - STARTING")
            it.start()
            Logger.tagged("ServiceFather").debug("Service ACC ${it::class} - STARTED")
        }

        // Set only after every service's start has returned.
        accountScopeStatus.set(ServiceState.STARTED)
    }

    fun stopAccountScope() {
        if (!accountScopeStatus.compareAndSet(ServiceState.STARTED, ServiceState.STOPPING)) return

        Logger.tagged("ServiceFather").debug("Stopping account scope")

        accountScopeServices.forEach {
            Logger.tagged("ServiceFather").debug("Service ACC ${it::class} - STOPING")
            it.stop()
            Logger.tagged("ServiceFather").debug("Service ACC ${it::class} - STOPPED")
        }

        accountScopeStatus.set(ServiceState.STOPED)
    }

    fun startAppScope() {
        if (!appScopeStatus.compareAndSet(ServiceState.STOPED, ServiceState.STARTING)) {
            Logger.tagged("ServiceFather").debug("Cannot start app scope. App scope status: ${appScopeStatus.get()}")
            return
        }
        Logger.tagged("ServiceFather").debug("Starting app scope")

        appScopeServices.forEach {
            Logger.tagged("ServiceFather").debug("Service APP ${it::class} - STARTING")
            it.start()
            Logger.tagged("ServiceFather").debug("Service  APP ${it::class} - STARTED")
        }

        appScopeStatus.set(ServiceState.STARTED)
    }

    /**
     * Stopping runs in the same list order as starting, not in reverse.
     */
    fun stopAppScope() {
        if (!appScopeStatus.compareAndSet(ServiceState.STARTED, ServiceState.STOPPING)) {
            Logger.tagged("ServiceFather").debug("Cannot stop app scope. App scope status: ${appScopeStatus.get()}")
            return
        }
        Logger.tagged("ServiceFather").debug("Stopping app scope")

        appScopeServices.forEach {
            Logger.tagged("ServiceFather").debug("Service APP ${it::class} - STOPPING")
            it.stop()
            Logger.tagged("ServiceFather").debug("Service APP ${it::class} - STOPPED")
        }

        appScopeStatus.set(ServiceState.STOPED)
    }

}
