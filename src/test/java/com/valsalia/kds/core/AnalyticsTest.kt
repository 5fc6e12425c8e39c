/*
 * Signs in through kdsRepository against a BackendServer on port 18080. It checks that owner 42
 * becomes Mixpanel's distinct id and appears in the FirebaseAnalytics log. It then checks that
 * Logger INFO lines become Firebase events while DEBUG lines do not, and that resetSettings moves
 * the distinct id off the owner. The backend stops in finally, so the port is freed even when an
 * assert fails.
 */
package com.valsalia.kds.core

import android.media.RingtoneManager
import android.os.Looper
import backend.BackendServer
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.valsalia.kds.api.LoginOwnerRequest
import logging.Logger
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Job 13: analytics from the app's start: owner id to Mixpanel and Firebase, INFO events to Firebase. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            // Results are posted to the main looper, so it is pumped on every poll.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Requires an exact message match, not a substring.
     */
    private fun firebaseLog(text: String) = ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == text }

    @Test
    fun signedInOwnerIsIdentifiedAndInfoEventsReachFirebase() {
        val app = RuntimeEnvironment.getApplication()
        val mixpanel = MixpanelAPI.getInstance(app, "YOUR_API_KEY", true)
        val backend = BackendServer(18080).start()
        try {
            backend.addAccount("cook@example.com", "secret", 42, "Cook", false)
            backend.markSubscribedForTest("cook@example.com")
            val repository = BaseApplication.applicationComponent.kdsRepository()
            repository.login(LoginOwnerRequest("cook@example.com", "secret", "device", "model"))
            // Both identities are set asynchronously after the login reply.
            waitFor { mixpanel.distinctId == "42" && firebaseLog("user id 42") }

            // A formatted event logs as its name with a parameter bundle; a bare name like
            // help_screen gives an empty bundle.
            Logger.info(AnalyticsEvent.format(AnalyticsEvent("order_ticket_completed").apply { parameters["Ticket_color"] = "green" }))
            Logger.info("help_screen")
            // DEBUG level must not be forwarded, as checked at the third assert.
            Logger.debug("not an event")
            assertTrue(firebaseLog("event order_ticket_completed Bundle[{Ticket_color=green}]"))
            assertTrue(firebaseLog("event help_screen Bundle[{}]"))
            assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").none { it.msg.contains("not an event") })

            // Signing out resets the settings to the default notification sound, which every device has
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                ShadowMediaPlayer.MediaInfo(1000, 0))
            repository.resetSettings()
            // Passes once the distinct id is anything but the signed-out owner's.
            waitFor { mixpanel.distinctId != "42" }
        } finally {
            backend.stop()
        }
    }
}
