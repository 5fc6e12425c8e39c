package logging

import timber.log.Timber

/**
 * The app's log facade over Timber. The planted tree decides where each level goes: INFO becomes an
 * analytics event, VERBOSE a crash-report breadcrumb, ERROR a recorded exception, DEBUG nothing.
 */
object Logger {

    val instance: Logger get() = this

    fun info(message: String) = Timber.i(message)

    /**
     * logEvent and logScreen both log at INFO, so they take the same path as info.
     */
    fun logEvent(event: String) = Timber.i(event)

    fun logScreen(screen: String) = Timber.i(screen)

    fun log(message: String) = Timber.v(message)

    fun debug(message: String) = Timber.d(message)

    /**
     * error and logException make the same call.
     */
    fun error(throwable: Throwable) = Timber.e(throwable)

    fun logException(throwable: Throwable) = Timber.e(throwable)

    fun tagged(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun debug(message: String) = Timber.tag(tag).d(message)
    }
}
