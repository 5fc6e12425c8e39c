/*
 * Runs the login screen. It checks the typed email locally and passes the email, password, device
 * ID and device model to the injected presenter. The sign-up and password-login buttons go
 * straight to the navigator instead. onCreate injects first, then attaches the presenter, wires
 * the buttons and calls start, so the presenter is in place before any click. onDestroy detaches
 * it. At most one progress dialog is referenced at a time, in a nullable field that showProgress
 * sets and hideProgress clears.
 */
package com.valsalia.kds.mvp.views

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import common.DeviceIdProvider
import common.Navigator
import common.Strings
import com.valsalia.kds.core.BaseApplication
import utils.Validator
import logging.DebugLog
import databinding.LoginBinding
import display.DisplayUtils
import presenters.LoginPresenter
import contracts.ErrorView
import javax.inject.Inject

class LoginActivity : AppCompatActivity(), ErrorView {
    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var navigator: Navigator

    /**
     * Inflated on first access, which is setContentView in onCreate, so all later binding reads
     * share that one view tree.
     */
    private val binding by lazy { LoginBinding.inflate(layoutInflater) }
    private var progressDialog: ProgressDialog? = null

    /**
     * A bad email only shows the field error and sends nothing. The password is not checked here,
     * so an empty one still reaches the presenter.
     */
    private fun onLoginClick(view: View) {
        if (!Validator.isValidEmail(binding.emailEditText.text.toString())) {
            binding.emailLayout.error = this.resources.getString(Strings.INVALID_EMAIL)
            binding.emailLayout.isErrorEnabled = true
        } else {
            binding.emailLayout.isErrorEnabled = false
            val email = binding.emailEditText.text.toString()
            val password = binding.passwordEditText.text.toString()
            // Uses the application context, so the lookup does not hold this activity.
            val deviceID = DeviceIdProvider.getDeviceId(this.applicationContext)
            val deviceName = android.os.Build.MODEL
            presenter.login(email, password, deviceID, deviceName)
        }
    }

    private fun onSignUpClick(view: View) {
        navigator.showSignUp(this)
    }

    private fun onPasswordLoginClick(view: View) {
        // Passes whatever is typed, even an empty or invalid email, since no validation runs on
        // this path.
        navigator.showPasswordLogin(this, binding.emailEditText.text.toString())
    }

    /**
     * Not called within this class. Each call builds a fresh spinner that the user cannot dismiss
     * by tapping outside it.
     */
    fun showProgress() {
        progressDialog = ProgressDialog(this)
        progressDialog?.run {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setMessage(this@LoginActivity.resources.getString(Strings.LOADING))
            isIndeterminate = true
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun hideProgress() {
        // A null field makes this a no-op, so a repeat call or a call before showProgress does
        // nothing.
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun openStores() {
        navigator.showStores(this)
    }

    override fun showError(error: Throwable) {
        // The content root is the anchor, so the message appears whatever layout is showing.
        Snackbar.make(findViewById(android.R.id.content), error.localizedMessage, Snackbar.LENGTH_SHORT)
            .show()
    }

    fun openResetPassword() {
        navigator.showResetPassword(this)
    }

    fun openRegistration() {
        navigator.showRegistration(this)
    }

    fun openMain() {
        navigator.showMain(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the presenter or navigator is touched, because reading an uninitialised
        // lateinit property throws.
        BaseApplication.component().inject(this)
        setContentView(binding.rootLayout)

        DebugLog.log("onCreate")

        presenter.attach(this)
        binding.loginButton.setOnClickListener(this::onLoginClick)
        binding.signUpButton.setOnClickListener(this::onSignUpClick)
        binding.passwordLoginButton.setOnClickListener(this::onPasswordLoginClick)

        // Called only after attach and the listeners, so the presenter has its view before it
        // starts.
        presenter.start()

        // Sizes the header to the status bar height, taken from DisplayUtils.
        binding.headerImage.layoutParams.height = DisplayUtils.statusBarHeight(this)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter drops its view reference while the
        // activity is still valid.
        presenter.detach()
        super.onDestroy()
    }
}
