/*
 * Runs the password-reset screen. The email field is prefilled from the "email" intent extra. Send
 * validates the email locally and passes it to the injected presenter. The presenter is attached
 * in onCreate and detached in onDestroy.
 */
package com.valsalia.kds.mvp.views

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import common.Navigator
import common.Strings
import com.valsalia.kds.core.BaseApplication
import utils.Validator
import databinding.ResetPasswordBinding
import display.DisplayUtils
import presenters.ResetPasswordPresenter
import contracts.ErrorView
import javax.inject.Inject

class ResetPasswordActivity : AppCompatActivity(), ErrorView {
    @Inject
    lateinit var presenter: ResetPasswordPresenter

    @Inject
    lateinit var navigator: Navigator

    private val binding by lazy { ResetPasswordBinding.inflate(layoutInflater) }

    /**
     * An invalid email shows the error and skips the presenter. A valid one is sent before the
     * error is cleared.
     */
    private fun onSendClick(view: View) {
        if (!Validator.isValidEmail(binding.emailEditText.text.toString())) {
            binding.emailLayout.error = resources.getString(Strings.INVALID_EMAIL)
            binding.emailLayout.isErrorEnabled = true
        } else {
            presenter.sendReset(binding.emailEditText.text.toString())
            binding.emailLayout.isErrorEnabled = false
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Neither this nor openMain is called within this class. They route through the navigator with
     * this activity as the origin.
     */
    fun showLogin() {
        navigator.showLogin(this)
    }

    fun openMain() {
        navigator.navigateToMain(this)
    }

    override fun showError(error: Throwable) {
        Snackbar.make(findViewById(android.R.id.content), error.localizedMessage, Snackbar.LENGTH_SHORT)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        BaseApplication.component().inject(this)

        binding.sendButton.setOnClickListener(this::onSendClick)
        binding.backButton.setOnClickListener(this::onBackClick)
        // getStringExtra returns null when the extra is absent.
        binding.emailEditText.setText(intent.getStringExtra("email"))

        // Attached after the listeners are set, and no start call follows, unlike the login
        // screen.
        presenter.attach(this)
        binding.headerImage.layoutParams.height = DisplayUtils.statusBarHeight(this)
    }

    override fun onDestroy() {
        presenter.detach()
        super.onDestroy()
    }
}
