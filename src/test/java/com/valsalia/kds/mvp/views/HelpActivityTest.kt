/*
 * Opens HelpActivity from the rail's help item, using the intent the rail started, and checks that
 * its WebView loaded an https page. With a browser made resolvable for that URL, the
 * open-in-browser item must start ACTION_VIEW on the same URL.
 */
package com.valsalia.kds.mvp.views

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebView
import app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {

    @Test
    fun showsTheHelpPageAndItsMenuItemOpensItInABrowser() {
        // The rail needs signed-in preferences before it is built.
        signedInWithTimes()
        val rail = Robolectric.buildActivity(RailActivity::class.java).setup().get()
        shadowOf(rail).clickMenuItem(R.id.action_help)
        // Built from the intent the rail started, so whatever that intent carries reaches
        // HelpActivity.
        val help = Robolectric.buildActivity(HelpActivity::class.java, shadowOf(rail).nextStartedActivity).setup().get()

        val page = shadowOf(help.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        // The URL is the failure message, so a wrong scheme shows what loaded.
        assertTrue(page, page.startsWith("https://"))

        // A browser is installed
        shadowOf(help.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "Browser" } })
        shadowOf(help).clickMenuItem(R.id.action_help_open_in_browser)

        // Consumes the intent the menu item started; without a resolvable browser it might not be
        // started.
        val browser = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(page, browser.dataString)
    }
}
