/*
 * Builds LoginActivity from the manifest application. With no owner_id stored, it shows
 * LoginFragment. With owner, cookie and email stored, it starts RailActivity, and the account
 * scope begins accepting connections on POS port 11225. The scope is stopped after each test to
 * free that port.
 */
package com.valsalia.kds.mvp.login

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.valsalia.kds.core.BaseApplication
import com.valsalia.kds.mvp.views.RailActivity
import login.LoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.Socket

/** Job 1: the app starts from its manifest and the launcher chooses sign-in or the rail. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun stopServices() = BaseApplication.applicationComponent.serviceManager().stopAccountScope()

    /**
     * Pumps the main looper every 20 ms for up to 5 s, then asserts once more.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun withNoOwnerTheSignInFormIsShown() {
        assertTrue(RuntimeEnvironment.getApplication() is BaseApplication)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The fragment is committed asynchronously, so its tag lookup is polled.
        waitFor { activity.supportFragmentManager.findFragmentByTag("LoginFragment") is LoginFragment }
    }

    @Test
    fun withAnOwnerStoredTheRailOpensAndThePosPortIsServed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
            .putInt("owner_id", 7).putString("cookie", "c00k1e").putString("account_email", "cook@example.com").commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // peek leaves the intent queued for nextStartedActivity on the next line to consume.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(RailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A connection succeeds only once the server socket is listening.
        waitFor { runCatching { Socket("127.0.0.1", 11225).close() }.isSuccess }
    }
}
