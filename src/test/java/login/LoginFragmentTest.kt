/*
 * Drives the login screen under Robolectric against a BackendServer on the loopback port taken
 * from the app's server_url string. Before each test the server gets one normal and one blocked
 * account, neither subscribed until a test calls markSubscribedForTest. Tests set field text and
 * click buttons, then pump the main looper until a condition holds, because the login request
 * finishes on another thread. Results are checked through the settings preferences, the next
 * started activity, the latest dialog and the snackbar text.
 */
package login

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.R
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import com.valsalia.kds.mvp.login.LoginActivity
import com.valsalia.kds.mvp.views.RailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        // The stand-in listens where the app's server_url setting points.
        backend = BackendServer(Uri.parse(app.getString(R.string.server_url)).port).start()
        // Owner id 1001 may sign in, while id 1002 is refused as blocked before its password is
        // checked.
        backend.addAccount("owner@example.com", "secret", 1001, "Owner", false)
        backend.addAccount("blocked@example.com", "secret", 1002, "Blocked", true)
    }

    /**
     * Each test's server is stopped so the next test can bind the same port.
     */
    @After
    fun stopBackend() = backend.stop()

    @Test
    fun signInSavesTheOwnerAndOpensTheRail() {
        // Without this the correct password is still refused as not subscribed.
        backend.markSubscribedForTest("owner@example.com")
        val activity = launch()
        type(activity, "owner@example.com", "secret")
        activity.findViewById<TextView>(R.id.sign_in_button).performClick()

        // peekNextStartedActivity leaves the started intent in place, so the next line can still
        // take it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(RailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE)
        assertEquals(1001, settings.getInt("owner_id", 0))
        // The backend's cookie is 16 random bytes written as hex, two characters per byte, so 32
        // characters.
        assertEquals(32, settings.getString("cookie", "")!!.length)
        assertEquals("owner@example.com", settings.getString("account_email", ""))
    }

    @Test
    fun eachLoginErrorShowsItsMessage() {
        val activity = launch()
        // An unknown email and a wrong password show the same message, while the blocked account
        // shows its own.
        for ((email, password, message) in listOf(
            Triple("owner@example.com", "wrong", R.string.wrong_user_or_password),
            Triple("nobody@example.com", "secret", R.string.wrong_user_or_password),
            Triple("blocked@example.com", "secret", R.string.login_user_blocked_description),
        )) {
            type(activity, email, password)
            activity.findViewById<TextView>(R.id.sign_in_button).performClick()
            idleUntil { dialogMessage() == app.getString(message) }
            // The email is passed as the assertion message, so a failure names the case.
            assertEquals(email, app.getString(message), dialogMessage())
            // The first two cases share a message; dismissing makes dialogMessage return null
            // until the next dialog shows, so the wait cannot match the old one.
            ShadowDialog.getLatestDialog().dismiss()
        }

        // A correct password without a subscription is refused with the subscription message.
        type(activity, "owner@example.com", "secret")
        // With no subscription, the refusal comes as a snackbar, nothing is saved and no activity
        // is started.
        activity.findViewById<TextView>(R.id.sign_in_button).performClick()
        idleUntil { snackbar(activity) != null }
        assertEquals(app.getString(R.string.err_subscription), snackbar(activity))
        assertEquals(0, app.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("owner_id", 0))
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun signInThatReachesNoBackendShowsWhy() {
        backend.markSubscribedForTest("owner@example.com")
        val activity = launch()
        // A backend that does not answer: the failure is shown, not only the spinner closed.
        backend.stop()
        type(activity, "owner@example.com", "secret")
        activity.findViewById<TextView>(R.id.sign_in_button).performClick()
        idleUntil { snackbar(activity) != null }
        // The failure text names the loopback address and port the request went to.
        assertTrue(snackbar(activity)!!.contains("127.0.0.1:"))

        // With no active network the app shows its no_internet dialog.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        activity.findViewById<TextView>(R.id.sign_in_button).performClick()

        idleUntil { activity.supportFragmentManager.findFragmentByTag("no_internet") != null }
        assertEquals(app.getString(R.string.no_internet_connection), dialogMessage())
        assertEquals(0, app.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("owner_id", 0))
    }

    @Test
    fun fieldChecksGateSignIn() {
        val activity = launch()
        val emailLayout = activity.findViewById<TextInputLayout>(R.id.email_layout)
        val passwordLayout = activity.findViewById<TextInputLayout>(R.id.password_layout)
        val signIn = activity.findViewById<TextView>(R.id.sign_in_button)

        // Errors show when a field loses focus.
        activity.findViewById<EditText>(R.id.login_field).requestFocus()
        // Moving focus from the email field to the password field raises the empty email error.
        activity.findViewById<EditText>(R.id.password_field).requestFocus()
        assertEquals(app.getString(R.string.empty_email), emailLayout.error)
        activity.findViewById<EditText>(R.id.login_field).requestFocus()
        assertEquals(app.getString(R.string.empty_password), passwordLayout.error)

        // An email with nothing after the @ fails the format check and keeps sign-in disabled.
        type(activity, "owner@", "secret")
        activity.findViewById<EditText>(R.id.password_field).requestFocus()
        assertEquals(app.getString(R.string.invalid_email_error), emailLayout.error)
        assertFalse(signIn.isEnabled)

        type(activity, "owner@example.com", "secret")
        // Typing valid values clears the error and enables the button without any change of focus.
        assertNull(emailLayout.error)
        assertTrue(signIn.isEnabled)
    }

    @Test
    fun posInformationOpensTheStorePage() {
        val activity = launch()
        activity.findViewById<TextView>(R.id.pos_info_button).performClick()
        idle()
        // single() fails unless exactly one StoreDownloadDialog is attached.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<StoreDownloadDialog>().single()
        dialog.requireDialog().findViewById<android.view.View>(R.id.store_button).performClick()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store link is built from the appmarket scheme and the pos_app_id string.
        assertEquals("appmarket://details?id=" + app.getString(R.string.pos_app_id), intent.dataString)
    }

    // The launcher shows the form once its check for a signed-in owner comes back.
    private fun launch(): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { activity ->
            idleUntil { activity.findViewById<EditText>(R.id.login_field) != null }
        }

    /**
     * setText replaces whatever either field held before.
     */
    private fun type(activity: LoginActivity, email: String, password: String) {
        activity.findViewById<EditText>(R.id.login_field).setText(email)
        activity.findViewById<EditText>(R.id.password_field).setText(password)
    }

    /**
     * Returns null while no snackbar is shown.
     */
    private fun snackbar(activity: LoginActivity): String? =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /**
     * Returns null when there is no dialog, it is not an AlertDialog, or it is no longer showing.
     */
    private fun dialogMessage(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Runs every task already posted to the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // The request runs on Rx's io thread; its result is posted to the main looper.
    private fun idleUntil(condition: () -> Boolean) {
        // After 10 seconds the wait simply returns; the caller's assertion then reports the
        // failure.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        // A final pass runs the tasks posted in the same step that made the condition true.
        idle()
    }
}
