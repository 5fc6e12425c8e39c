/*
 * Holds the login form state, decides when sign-in is allowed, and runs a sign-in through
 * LoginUseCase, then reports the result to the attached LoginFragment. The fragment sends text
 * through setEmail and setPassword and asks for error messages through validateEmail and
 * validatePassword; each of these ends in updateSignInState. signIn starts a request whose result
 * comes back through onSuccess or onLoginError, and isLoading keeps a second request from
 * starting. Calls through the view property are null-safe, so they do nothing while no view is
 * attached.
 */
package login

import app.core.AnalyticsEvent
import app.core.AnalyticsTracker
import app.core.isValidEmail
import com.valsalia.kds.api.LoginResult
import com.valsalia.kds.api.ServerError
import presenter.BasePresenter
import logging.Logger
import usecase.LoginUseCase

class LoginPresenter(private val loginInteractor: LoginUseCase) : BasePresenter<LoginFragment>() {

    /**
     * Set by signIn and cleared by onSuccess, onLoginError and detachView.
     */
    private var isLoading = false
    private var email = ""
    private var password = ""
    private var isEmailValid = false
    private var isPasswordValid = false

    /**
     * Runs in this order: log, track, close the spinner, allow another sign-in, clear the stored
     * credentials and flags, then navigate.
     */
    private val onSuccess: () -> Unit = {
        Logger.logEvent("sign_in_successful")
        AnalyticsTracker.track(AnalyticsEvent.SIGN_IN_SUCCESSFUL)
        view?.dismissProgress()
        isLoading = false
        resetFields()
        view?.navigateAfterLogin()
    }

    /**
     * isLoading is reset first so another sign-in can start. An error that is not a ServerError
     * is shown as it is.
     */
    private val onLoginError: (Throwable) -> Unit = { error ->
        isLoading = false
        view?.dismissProgress()

        if (error is ServerError) {
            // Compares the server's result code with the LoginResult codes; a wrong password and
            // an unknown email both show the same wrong-credentials dialog.
            when (error.result) {
                LoginResult.WRONG_PASS.result, LoginResult.UNKNOWN_LOGIN_EMAIL.result -> {
                    view?.showWrongCredentialsError()
                }

                LoginResult.USER_WAS_BLOCKED.result -> {
                    view?.showBlockedUserError()
                }

                LoginResult.NO_INTERNET.result -> {
                    view?.showNoInternetError()
                }

                else -> {
                    // Any other server code goes to the view's snackbar path.
                    view?.onError(error)
                }
            }
        } else {
            view?.onError(error)
        }
    }

    fun attach(view: LoginFragment) {
        super.attachView(view)
        // A view that is attached again gets the button state for the values already held, for
        // example disabled after resetFields.
        view.setSignInEnabled(isEmailValid && isPasswordValid)
    }

    override fun detachView() {
        loginInteractor.cancel()
        // The cancelled request calls neither onSuccess nor onError, so a later sign-in may start.
        isLoading = false
        super.detachView()
    }

    private fun resetFields() {
        email = ""
        password = ""
        isEmailValid = false
        isPasswordValid = false
    }

    private fun updateSignInState() {
        // The button is enabled only when both flags are true, for example a valid email with a
        // blank password keeps it disabled.
        view?.setSignInEnabled(isEmailValid && isPasswordValid)
    }

    fun signIn(deviceId: String, deviceName: String) {
        // Ignores repeated taps while a request runs. onSuccess, onError and detachView clear the flag.
        if (isLoading) return
        isLoading = true
        view?.showProgress()
        loginInteractor.login(
            email = email,
            password = password,
            deviceId = deviceId,
            deviceName = deviceName,
            onNext = onSuccess,
            onError = onLoginError,
        )
    }

    fun setEmail(email: String) {
        val isEmpty = email.isBlank()
        // The error is cleared only when the text is non-blank and differs from the stored text;
        // an invalid address shows no new error until validateEmail runs on focus loss.
        if (!isEmpty && email != this.email) {
            view?.clearEmailError()
        }
        this.email = email
        isEmailValid = !isEmpty && isValidEmail(this.email)
        updateSignInState()
    }

    fun validateEmail() {
        when {
            email.isBlank() -> {
                isEmailValid = false
                view?.showEmptyEmailError()
            }

            !isValidEmail(email) -> {
                isEmailValid = false
                view?.showInvalidEmailError()
            }

            else -> {
                isEmailValid = true
                view?.clearEmailError()
            }
        }
        updateSignInState()
    }

    fun setPassword(password: String) {
        this.password = password
        if (password.isNotBlank()) {
            view?.clearPasswordError()
        }
        // Any non-blank password counts as valid; there is no length rule.
        isPasswordValid = password.isNotBlank()
        updateSignInState()
    }

    fun validatePassword() {
        if (password.isBlank()) {
            isPasswordValid = false
            view?.showEmptyPasswordError()
        } else {
            isPasswordValid = true
            view?.clearPasswordError()
        }
        updateSignInState()
    }
}
