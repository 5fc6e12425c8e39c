/*
 * Turns the result of a sign-in check into screen state. Init starts the injected use case with
 * two callbacks. A result becomes a navigation target in state. An error also emits a one-off
 * message on events and then falls back to the login screen. The use case is disposed when the
 * ViewModel is cleared. reset clears the target so a navigation that was already handled is not
 * replayed.
 */
package com.valsalia.kds.mvp.login

import androidx.lifecycle.ViewModel
import app.core.AnalyticsEvent
import app.core.AnalyticsTracker
import usecase.LoginCheckUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger

class LoginViewModel(private val loggedInInteractor: LoginCheckUseCase): ViewModel() {
    private val _state = MutableStateFlow(State())
    val state = _state.asStateFlow()

    // One slot of buffer so tryEmit is not rejected while the screen is collecting
    private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events = _events.asSharedFlow()

    init {
        // Starting the check in init fills state without the screen having to trigger anything.
        loggedInInteractor.execute(::onSignedInChanged, ::onSignInError)
    }

    override fun onCleared() {
        super.onCleared()
        loggedInInteractor.dispose()
    }

    fun reset() {
        _state.value = State()
    }

    private fun onSignedInChanged(isSignedIn: Boolean) {
        _state.value = if (isSignedIn) {
            State(NavigationEvent.SHOW_MAIN_SCREEN)
        } else {
            Logger.logEvent("sign_in_form")
            AnalyticsTracker.track(AnalyticsEvent.SIGN_IN_FORM)
            State(NavigationEvent.SHOW_LOGIN_SCREEN)
        }
    }

    private fun onSignInError(error: Throwable) {
        // A null localized message skips the event, but the state below still moves to the login
        // screen.
        error.localizedMessage?.apply { _events.tryEmit(Event.ShowError(this)) }
        _state.value = State(NavigationEvent.SHOW_LOGIN_SCREEN)
    }

    enum class NavigationEvent {

        SHOW_LOGIN_SCREEN,
        SHOW_MAIN_SCREEN
    }

    /**
     * A null target means no navigation is pending; this is the value after construction and after
     * reset.
     */
    data class State(val navigationEvent: NavigationEvent? = null)

    sealed class Event {

        data class ShowError(val message: String): Event()
    }
}
