/*
 * Runs a password-reset screen: it checks the typed email, sends valid addresses to the injected
 * ResetPasswordPresenter, and shows what the presenter reports back. onCreate injects the
 * presenter. onBindingReady wires the buttons, fills in the email from the "email" argument that
 * newInstance sets, and attaches the fragment to the presenter. onDestroyView detaches it again.
 * The presenter's results arrive through showEmailSent, showEmailNotExist and onError, which show
 * a MessageDialog or a Snackbar.
 */
package app.passwordreset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.AnalyticsEvent
import app.core.AnalyticsParam
import app.core.AnalyticsTracker
import app.core.BackListener
import app.core.BindingFragment
import app.core.EmailValidator
import app.core.KeyboardUtils
import databinding.ResetPasswordBinding
import app.dialog.MessageDialog
import logging.Logger
import app.navigation.StringRes
import app.order.ErrorListener
import com.google.android.material.snackbar.Snackbar
import com.valsalia.kds.core.BaseApplication
import javax.inject.Inject

class ResetPasswordFragment : BindingFragment<ResetPasswordBinding>(), ErrorListener, BackListener {
    @Inject
    lateinit var presenter: ResetPasswordPresenter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ) = ResetPasswordBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit, so any read before this injection throws
        // UninitializedPropertyAccessException.
        BaseApplication.graph.inject(this)
    }

    override fun onBindingReady(binding: ResetPasswordBinding) {
        binding.resetButton.setOnClickListener {
            // An invalid address shows an error on the input layout and sends no request. A valid
            // one is sent first, and then the error is cleared.
            if (!EmailValidator.isValid(binding.emailText.text.toString())) {
                binding.emailInputLayout.error = resources.getString(StringRes.invalidEmailError)
                binding.emailInputLayout.isErrorEnabled = true
            } else {
                presenter.requestReset(binding.emailText.text.toString())
                binding.emailInputLayout.isErrorEnabled = false
            }
        }
        binding.backButton.setOnClickListener {
            closeScreen()
        }
        // Fills in the address passed to newInstance, if one was given.
        binding.emailText.setText(arguments?.getString("email"))
        // Once attached, the presenter's result callbacks can reach this fragment until
        // onDestroyView detaches it.
        presenter.attach(this)
    }

    fun showEmailNotExist() {
        // Adds the dialog under the same "email_sent" tag that showEmailSent uses.
        childFragmentManager
            .beginTransaction()
            .add(
                MessageDialog().setMessage(resources.getString(StringRes.emailNotExistMessage)),
                "email_sent"
            )
            .commit()
    }

    fun showEmailSent(){
        // Logs the event and records a screen view before the dialog is added.
        Logger.instance.logEvent("reset_password_email_sent")
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW, mapOf(AnalyticsParam.SCREEN to "Reset password email sent dialog"))
        childFragmentManager
            .beginTransaction()
            .add(
                MessageDialog()
                    .setTitle(resources.getString(StringRes.emailSentTitle))
                    .setMessage(resources.getString(StringRes.emailSentMessage)),
                "email_sent"
            )
            .commit()
    }

    override fun onBack() {
        closeScreen()
    }

    private fun closeScreen() {
        // Hides the keyboard only while a view exists, then pops this screen off the parent back
        // stack.
        view?.let { KeyboardUtils.hide(it)}
        parentFragmentManager.popBackStack()
    }

    override fun onError(error: Throwable) {
        Snackbar
            .make(binding.root, error.localizedMessage ?: "", Snackbar.LENGTH_SHORT)
            .show()
    }

    override fun onDestroyView() {
        // Detaching before the view is torn down stops later results from reaching this fragment.
        presenter.detachView()
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the email under "email", which onBindingReady reads back; a null email leaves the
         * field unfilled.
         */
        fun newInstance(email: String?) = ResetPasswordFragment().apply {
            val args = Bundle()
            args.putString("email",email)
            arguments = args
        }
    }
}
