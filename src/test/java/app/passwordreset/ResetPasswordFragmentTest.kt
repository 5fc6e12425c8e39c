/*
 * Exercises password reset from the sign-in screen against a BackendServer on the port of the
 * app's server_url, seeded with one account. Each test opens LoginActivity, types an email into
 * the sign-in field and taps through to the reset screen. It then taps reset and waits for the
 * alert produced by the backend's reply. A malformed address gets a field error and no dialog. The
 * helpers pump the main looper, since results are posted to it.
 */
package app.passwordreset

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.R
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import com.valsalia.kds.mvp.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ResetPasswordFragmentTest {

    /**
     * Evaluated on each access, not captured once.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        // The stand-in listens where the app's server_url setting points.
        backend = BackendServer(Uri.parse(app.getString(R.string.server_url)).port).start()
        backend.addAccount("owner@example.com", "secret", 1001, "Owner", false)
    }

    /**
     * Stopping after each test lets the next one bind the same port.
     */
    @After
    fun stopBackend() = backend.stop()

    @Test
    fun resetPasswordSendsTheEmail() {
        // The email typed on the sign-in form is carried over to the reset screen.
        val activity = openResetPassword("owner@example.com")
        assertEquals("owner@example.com", activity.findViewById<EditText>(R.id.email_text).text.toString())
        activity.findViewById<TextView>(R.id.reset_button).performClick()

        idleUntil { dialog() != null }
        // The title view comes from appcompat's ids because the dialog is an appcompat
        // AlertDialog.
        assertEquals(app.getString(R.string.email_sent_title), dialog()!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(app.getString(R.string.email_sent_message), dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun resetPasswordRefusesBadAndUnknownEmails() {
        // Fails the format check: after the looper idles there is a field error and no dialog.
        val activity = openResetPassword("owner@")
        activity.findViewById<TextView>(R.id.reset_button).performClick()
        idle()
        assertEquals(app.getString(R.string.invalid_email_error), activity.findViewById<TextInputLayout>(R.id.email_input_layout).error)
        assertNull(dialog())

        // A well-formed address the backend has no account for.
        activity.findViewById<EditText>(R.id.email_text).setText("nobody@example.com")
        activity.findViewById<TextView>(R.id.reset_button).performClick()
        idleUntil { dialog() != null }
        assertEquals(app.getString(R.string.email_not_exist_message), dialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    private fun openResetPassword(email: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // idleUntil never asserts, so a missing field shows up as a failure on the next line.
        idleUntil { activity.findViewById<EditText>(R.id.login_field) != null }
        activity.findViewById<EditText>(R.id.login_field).setText(email)
        activity.findViewById<TextView>(R.id.reset_password_button).performClick()
        // Lets the screen change posted by the tap run before the caller reads the reset form.
        idle()
        return activity
    }

    /**
     * Only a showing AlertDialog counts; a dismissed one or another dialog type gives null.
     */
    private fun dialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The request runs on Rx's io thread; its result is posted to the main looper.
    private fun idleUntil(condition: () -> Boolean) {
        // Gives up silently after 10 s; the caller's later asserts report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        // A last idle flushes anything posted after the final check.
        idle()
    }
}
