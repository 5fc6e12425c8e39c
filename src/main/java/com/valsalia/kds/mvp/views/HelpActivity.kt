/*
 * Shows the help page in an in-app WebView with JavaScript enabled, and offers a menu action that
 * opens the same address in an external browser. The up button finishes the activity. The browser
 * action logs and tracks the event, then launches an ACTION_VIEW intent only when some activity
 * can handle it, and logs a SecurityException instead of letting it escape.
 */
package com.valsalia.kds.mvp.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import app.R
import base.BaseActivity
import app.core.AnalyticsEvent
import app.core.AnalyticsParam
import app.core.AnalyticsTracker
import databinding.HelpBinding
import logging.Logger

class HelpActivity : BaseActivity() {

    private val binding by lazy { inflateBinding(this) }

    fun openInBrowser() {
        Logger.logEvent("help_open_in_browser")
        AnalyticsTracker.track(
            AnalyticsEvent.OTHER_ACTIVITY,
            mapOf(AnalyticsParam.EVENT_TYPE to "Help open in browser"))
        val uri = Uri.parse(HELP_URL)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK starts the browser in a task separate from this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Skips the launch when no installed app resolves the intent, since starting it would
        // throw ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            try {
                ContextCompat.startActivity(this, intent, null)
            } catch (e: SecurityException) {
                Logger.logException(e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme()
        // The binding is inflated lazily on this first access and added to the container supplied
        // by the base activity.
        contentContainer.addView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.title_help)
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        binding.webView.webViewClient = WebViewClient()
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        binding.webView.loadUrl(HELP_URL)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_help, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return if (itemId == android.R.id.home) {
            finish()
            true
        } else if (itemId == R.id.action_help_open_in_browser) {
            openInBrowser()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun inflateBinding(activity: HelpActivity) = HelpBinding.inflate(activity.layoutInflater)

    companion object {

        private const val HELP_URL = "https://help.example/help/kitchen-display-system?utm_source=Kitchen-android&utm_medium=appKitchen-android&utm_campaign=appKitchen-android"
    }
}
