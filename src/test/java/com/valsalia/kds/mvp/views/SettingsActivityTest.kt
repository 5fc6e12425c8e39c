package com.valsalia.kds.mvp.views

import android.content.Context
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.R
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

/** The app's preferences, where a successful sign-in leaves the owner. */
fun settingsPreferences() = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

/** Signed in as a successful sign-in leaves it, with a warning time of 60 s and a late time of 120 s. */
fun signedInWithTimes() {
    // commit() writes synchronously, so an activity built right after reads the owner and both
    // times.
    settingsPreferences().edit()
        .putInt("owner_id", 7).putString("cookie", "cookie").putString("account_email", "cook@example.com")
        .putInt("warning_seconds", 60).putInt("late_seconds", 120)
        .commit()
}

/** Opens Settings the way the cook does: from the rail's menu. */
fun openSettingsFromTheRail(): SettingsActivity {
    // The rail is built first, so Settings starts from the intent its menu fires, as on a device.
    val rail = Robolectric.buildActivity(RailActivity::class.java).setup().get()
    shadowOf(rail).clickMenuItem(R.id.action_settings)
    // idleMainUntil { true } returns after a single idle, which runs whatever the new activity
    // posted while starting.
    return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(rail).nextStartedActivity).setup().get()
        .also { idleMainUntil { true } }
}

/** Runs the main looper until the condition holds (work on Rx's io thread posts back to it). */
fun idleMainUntil(condition: () -> Boolean) {
    // Gives up quietly after 10 s without asserting; callers check the outcome themselves. The
    // last idle runs what was posted after the final check.
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun showsAccountNetworkAndTimesAndUpReturnsToTheRail() {
        signedInWithTimes()
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Set before Settings is opened, so the screen finds a connected network when it starts.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("Kitchen")
            shadowOf(it).setSupplicantState(SupplicantState.COMPLETED)
            shadowOf(it).setInetAddress(InetAddress.getByAddress(byteArrayOf(10, 0, 0, 7)))
        })

        val settings = openSettingsFromTheRail()

        // The SSID shows in quotes because WifiInfo returns UTF-8 network names quoted.
        assertEquals(
            listOf("cook@example.com", "\"Kitchen\"", "10.0.0.7", "120", "60"),
            listOf(R.id.account_email_text, R.id.wifi_network_text, R.id.ip_address_text, R.id.late_seconds_text, R.id.warning_seconds_text)
                .map { settings.findViewById<TextView>(it).text.toString() }
        )
        shadowOf(settings).clickMenuItem(android.R.id.home)
        // Up must finish Settings, which leads back to the rail beneath it.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun switchesAreStoredAndDarkThemeTurnsNightModeOn() {
        signedInWithTimes()
        val settings = openSettingsFromTheRail()

        settings.findViewById<View>(R.id.order_sound_switch).performClick()
        settings.findViewById<View>(R.id.dark_theme_switch).performClick()

        // Each default is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertFalse(settingsPreferences().getBoolean("enable_sound", true))
        assertTrue(settingsPreferences().getBoolean("enable_dark_theme", false))
        // Checks the process-wide night mode as well as the stored flag.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The night mode is process-wide: leave it as the next test's fresh install has it
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
}
