/*
 * Dialog with a store button that hands off to storeService.download(). The button's image depends
 * on the store type that StoreService reports. onCreate injects storeService, onCreateDialog
 * builds the dialog window, and onBindingReady sets up the close and store buttons. A click on the
 * store button logs and tracks the event before calling download.
 */
package login

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import app.core.AnalyticsEvent
import app.core.AnalyticsParam
import app.core.AnalyticsTracker
import app.core.BindingDialog
import app.navigation.Drawables.APPGALLERY_BUTTON
import app.navigation.Drawables.GALAXY_STORE_BUTTON
import app.navigation.Drawables.GOOGLE_PLAY_BUTTON
import app.navigation.Styles.STORE_DIALOG
import app.ui.edgetoedge.enableDialogEdgeToEdge
import com.valsalia.kds.core.BaseApplication
import databinding.StoreDownloadDialogBinding
import javax.inject.Inject
import logging.Logger
import store.StoreService
import store.StoreType

class StoreDownloadDialog : BindingDialog<StoreDownloadDialogBinding>() {

    @Inject
    lateinit var storeService: StoreService

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), STORE_DIALOG).apply {
        enableDialogEdgeToEdge()
        // requireNotNull throws IllegalArgumentException if the dialog has no window; otherwise
        // the soft keyboard is kept hidden while the dialog shows.
        requireNotNull(window).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * A when expression with no else branch, so a new StoreType value must get an icon here before
     * the code compiles.
     */
    private fun getStoreIconRes(): Int = when (storeService.getType()) {
        StoreType.PLAY_STORE -> GOOGLE_PLAY_BUTTON
        StoreType.SAMSUNG -> GALAXY_STORE_BUTTON
        StoreType.HUAWEI -> APPGALLERY_BUTTON
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): StoreDownloadDialogBinding = StoreDownloadDialogBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: StoreDownloadDialogBinding) {
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.storeButton.apply {
            // getStoreIconRes reads storeService here, while the binding is being set up, not only
            // when the button is clicked.
            setImageResource(getStoreIconRes())
            setOnClickListener {
                Logger.logEvent("download_valsalia_pos_button")
                AnalyticsTracker.track(
                    AnalyticsEvent.OTHER_ACTIVITY, mapOf(AnalyticsParam.EVENT_TYPE to "Download Example POS button pressed"))
                // Both the log event and the analytics event are recorded before download is
                // called.
                storeService.download()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // storeService is lateinit and must be injected before the store button is clicked.
        BaseApplication.graph.inject(this)
    }

    companion object
}
