/*
 * Passes a reset request to RestorePasswordUseCase and maps the response's result code to a call
 * on the view. The view is reached through ?., so results do nothing while no view is attached.
 */
package app.passwordreset

import com.valsalia.kds.api.LoginResult
import com.valsalia.kds.api.RestorePasswordResponse
import com.valsalia.kds.api.ServerError
import presenter.BasePresenter
import usecase.RestorePasswordUseCase

class ResetPasswordPresenter(private val resetInteractor: RestorePasswordUseCase) : BasePresenter<ResetPasswordFragment>() {
    /**
     * Uses the response's second component as the result code; any code other than OK or
     * EMAIL_NOT_EXIST becomes a ServerError.
     */
    private val callback: (RestorePasswordResponse) -> Unit = { (_, result) ->
        when {
            result == LoginResult.OK.result -> view?.showEmailSent()
            result == LoginResult.EMAIL_NOT_EXIST.result -> view?.showEmailNotExist()
            else -> view?.onError(ServerError(result))
        }
    }

    fun attach(view: ResetPasswordFragment) {
        super.attachView(view)
    }

    fun requestReset(login: String) {
        resetInteractor.restorePassword(login, callback, onError)
    }
}
