/*
 * Login screen view that forwards typed credentials and focus changes to LoginPresenter. It shows
 * whatever the presenter asks for: field errors, the sign-in button's enabled state, a progress
 * spinner, error dialogs or a snackbar, and navigation after a successful login. onCreate injects
 * presenter and navigator, onBindingReady sets up the listeners and then attaches the presenter,
 * and onDestroyView closes the spinner and detaches it. The presenter holds all form state; this
 * class only keeps the current ProgressDialog.
 */
package login

import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.navigation.CryptoUtil
import app.navigation.ScreenNavigator
import app.navigation.Strings.EMPTY_EMAIL
import app.navigation.Strings.EMPTY_PASSWORD
import app.navigation.Strings.FETCHING_DATA
import app.navigation.Strings.INVALID_EMAIL
import app.navigation.Strings.LOGIN_USER_BLOCKED_DESCRIPTION
import app.navigation.Strings.NO_INTERNET_CONNECTION
import app.navigation.Strings.WRONG_USER_OR_PASSWORD
import app.core.BindingFragment
import app.core.hideKeyboard
import app.core.onTextChanged
import app.dialog.ErrorDialog
import app.order.ErrorListener
import com.google.android.material.snackbar.Snackbar
import com.valsalia.kds.api.ServerError
import com.valsalia.kds.core.BaseApplication
import com.valsalia.kds.mvp.login.LoginActivity
import databinding.LoginBinding
import javax.inject.Inject
import logging.Logger

class LoginFragment : BindingFragment<LoginBinding>(), ErrorListener {

    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var navigator: ScreenNavigator

    /**
     * Set by showProgress and cleared by dismissProgress, so a second dismissProgress call does
     * nothing.
     */
    private var progressDialog: ProgressDialog? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LoginBinding = LoginBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: LoginBinding) {
        binding.signInButton.setOnClickListener {
            hideKeyboard(binding.root)
            // The id from CryptoUtil becomes the presenter's deviceId, and Build.MODEL becomes the
            // device name.
            val posName = CryptoUtil.getDeviceId(requireContext())
            presenter.signIn(posName, Build.MODEL)
        }

        binding.posInfoButton.setOnClickListener {
            (requireActivity() as LoginActivity).showPosInformation()
        }

        binding.resetPasswordButton.setOnClickListener {
            (requireActivity() as LoginActivity).showResetPassword(binding.loginField.text.toString())
        }

        // Validation runs only when a field loses focus, so error messages appear after the user
        // leaves the field, while typing only updates the presenter's values.
        binding.loginField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                presenter.validateEmail()
            }
        }

        binding.passwordField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                presenter.validatePassword()
            }
        }

        binding.loginField.onTextChanged {
            presenter.setEmail(it.trim())
        }
        binding.passwordField.onTextChanged {
            presenter.setPassword(it.trim())
        }

        // Attached after the listeners are set; attach also sets the sign-in button from the
        // presenter's current validity flags.
        presenter.attach(this)
    }

    fun clearEmailError() {
        binding.emailLayout.error = null
    }

    fun clearPasswordError() {
        binding.passwordLayout.error = null
    }

    fun setSignInEnabled(isEnable: Boolean) {
        binding.signInButton.isEnabled = isEnable
    }

    fun showEmptyEmailError() {
        binding.emailLayout.error = getString(EMPTY_EMAIL)
    }

    fun showInvalidEmailError() {
        binding.emailLayout.error = getString(INVALID_EMAIL)
    }

    fun showEmptyPasswordError() {
        binding.passwordLayout.error = getString(EMPTY_PASSWORD)
    }

    fun showProgress() {
        // Each call builds a new spinner, and an outside touch cannot cancel it, so it stays until
        // dismissProgress runs.
        progressDialog = ProgressDialog(context).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setMessage(getString(FETCHING_DATA))
            isIndeterminate = true
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun navigateAfterLogin() {
        navigator.openRailScreen(requireActivity())
    }

    fun showNoInternetError() {
        // The error dialog is added to the parent fragment manager under a tag instead of being
        // shown directly.
        parentFragmentManager.beginTransaction().add(ErrorDialog().newInstance(getString(NO_INTERNET_CONNECTION)), "no_internet").commit()
    }

    fun showWrongCredentialsError() {
        parentFragmentManager.beginTransaction().add(ErrorDialog().newInstance(getString(WRONG_USER_OR_PASSWORD)), "wrong_credentials").commit()
    }

    fun showBlockedUserError() {
        parentFragmentManager.beginTransaction().add(ErrorDialog().newInstance(getString(LOGIN_USER_BLOCKED_DESCRIPTION)), "wrong_credentials").commit()
    }

    override fun onError(error: Throwable) {
        // A ServerError shows its string resource, and other errors show their localized message;
        // an error with no message shows an empty snackbar.
        Snackbar.make(requireView(), (error as? ServerError)?.let { getString(it.getErrorResource()) } ?: error.localizedMessage ?: "", Snackbar.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter and navigator are lateinit and are filled here; reading either before this
        // injection throws UninitializedPropertyAccessException.
        BaseApplication.graph.inject(this)
        Logger.log("onCreate")
    }

    override fun onDestroyView() {
        // presenter.detachView also cancels the running login request, so its spinner is closed here.
        dismissProgress()
        presenter.detachView()
        super.onDestroyView()
    }

    companion object
}
