/*
 * Runs logout end to end against a local BackendServer. It logs an account in through the
 * repository, opens settings from the rail, taps the logout row and confirms. It then checks that
 * LoginActivity starts with CLEAR_TASK, that owner_id is reset and that the backend refuses the
 * old cookie. The server is stopped in finally, so a failure does not leave its port taken.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.R
import backend.BackendServer
import com.valsalia.kds.api.LogOutOwnerRequest
import com.valsalia.kds.api.LoginOwnerRequest
import com.valsalia.kds.core.BaseApplication
import com.valsalia.kds.mvp.login.LoginActivity
import com.valsalia.kds.mvp.views.idleMainUntil
import com.valsalia.kds.mvp.views.openSettingsFromTheRail
import com.valsalia.kds.mvp.views.settingsPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class LogoutDialogFragmentTest {

    @Test
    fun confirmingLogsOutAtTheBackendResetsTheSettingsAndShowsTheSignInForm() {
        val app = RuntimeEnvironment.getApplication()
        // As every device has: an id and a default notification sound
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2a9c0e7d13b846")
        // Registers the default notification sound with ShadowMediaPlayer (1000 ms long, no
        // preparation delay), which otherwise rejects unknown data sources.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
            ShadowMediaPlayer.MediaInfo(1000, 0))
        // Listens on the port of server_url, so the app's requests reach this server.
        val backend = BackendServer(Uri.parse(app.getString(R.string.server_url)).port).start()
        try {
            backend.addAccount("owner@example.com", "secret", 1001, "Owner", false)
            backend.markSubscribedForTest("owner@example.com")
            val repository = BaseApplication.applicationComponent.kdsRepository()
            repository.login(LoginOwnerRequest("owner@example.com", "secret", "device", "Kitchen"))
            // Kept from before logout, to check afterwards that the backend no longer accepts it.
            val cookie = repository.cookie
            val settings = openSettingsFromTheRail()

            settings.findViewById<View>(R.id.logout_row).performClick()
            idleMainUntil { settings.supportFragmentManager.findFragmentByTag("logout") != null }
            ((settings.supportFragmentManager.findFragmentByTag("logout") as LogoutDialogFragment).requireDialog() as AlertDialog)
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waits until the logout has recorded an activity start.
            idleMainUntil { shadowOf(settings).peekNextStartedActivity() != null }

            val restart = shadowOf(settings).nextStartedActivity
            assertEquals(LoginActivity::class.java.name, restart.component?.className)
            assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
            // The default of -1 tells a missing key apart from the reset value 0.
            assertEquals(0, settingsPreferences().getInt("owner_id", -1))
            // The backend ended the session: its cookie no longer logs out
            assertEquals("bad_cookie_auth", repository.logOut(LogOutOwnerRequest(cookie, 1001, "device")).result)
            // Builds LoginActivity from the recorded intent to check that the sign-in form
            // appears.
            val login = Robolectric.buildActivity(LoginActivity::class.java, restart).setup().get()
            idleMainUntil { login.findViewById<View>(R.id.sign_in_button) != null }
            assertNotNull(login.findViewById<View>(R.id.sign_in_button))
        } finally {
            backend.stop()
        }
    }
}
