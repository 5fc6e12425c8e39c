/*
 * Shows a screen whose download button carries the icon of the store that storeApi reports.
 * Pressing it logs the event to the debug log and analytics, then hands off to storeApi.download.
 * The close button only finishes the activity. The window is set up to draw its own coloured
 * status bar with the light-status-bar flag.
 */
package com.valsalia.kds.mvp.views

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import common.Colors
import common.Navigator
import common.StoreIcons
import com.valsalia.kds.core.BaseApplication
import utils.Analytics
import utils.AnalyticsKeys
import utils.EventCategory
import logging.DebugLog
import store.StoreApi
import store.StoreType
import databinding.PosInformationBinding
import javax.inject.Inject

class PosInformationActivity : AppCompatActivity() {
    @Inject
    lateinit var storeApi: StoreApi

    @Inject
    lateinit var navigator: Navigator

    private val binding by lazy { PosInformationBinding.inflate(layoutInflater) }

    /**
     * The when has no else branch, so as an expression it compiles only if these three cases cover
     * every StoreType.
     */
    private fun getStoreIconResId() = when (storeApi.getStoreType()) {
        StoreType.PLAY_STORE -> StoreIcons.PLAY_STORE
        StoreType.SAMSUNG -> StoreIcons.SAMSUNG
        StoreType.HUAWEI -> StoreIcons.HUAWEI
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onDownloadClick(view: View) {
        // Both logging calls run before the download, so the press is recorded whatever download
        // does.
        DebugLog.event("download_valsalia_pos_button")
        Analytics.logEvent(
            EventCategory.OTHER_ACTIVITY,
            mapOf(AnalyticsKeys.EVENT_TYPE to "Download Valsalia POS button pressed")
        )
        storeApi.download()
    }

    private fun configureWindow() {
        // Clearing translucency and asking to draw the system bar backgrounds is what lets the
        // statusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // statusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = resources.getColor(Colors.STATUS_BAR)
        }
        // This is an assignment, not an OR, so it replaces every other system UI visibility flag
        // with this single one.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Injection runs after setContentView but before storeApi is first used at the icon
        // lookup.
        BaseApplication.component().inject(this)
        configureWindow()

        binding.closeButton.setOnClickListener(this::onBackClick)
        binding.downloadButton.setImageResource(getStoreIconResId())
        binding.downloadButton.setOnClickListener(this::onDownloadClick)
    }
}
