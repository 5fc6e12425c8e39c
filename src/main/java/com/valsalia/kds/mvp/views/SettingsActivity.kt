/*
 * Settings screen that shows and edits the order sound, ringtone, dark theme, the warning and late
 * timers, logout and account details, acting as the view of an injected SettingsPresenter. Row
 * clicks and switch changes go through private handlers to the presenter or the navigator. The
 * presenter fills the screen back through setters such as showTimeouts and setOrderSoundChecked. A
 * picked ringtone comes back through onActivityResult and is saved with its title. The presenter
 * is bound in onCreate and detached in onDestroy.
 */
package com.valsalia.kds.mvp.views

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.R
import app.navigation.ScreenNavigator
import base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.valsalia.kds.core.BaseApplication
import databinding.SettingsBinding
import javax.inject.Inject
import app.order.ErrorListener
import presenter.SettingsPresenter

class SettingsActivity : BaseActivity(), ErrorListener {

    @Inject
    lateinit var navigator: ScreenNavigator
    @Inject
    lateinit var presenter: SettingsPresenter

    private val binding by lazy { inflateBinding(this) }

    private var versionView: TextView? = null

    private val appVersion: String
        get() = "1.8"

    private fun inflateBinding(activity: SettingsActivity) = SettingsBinding.inflate(activity.layoutInflater)

    private fun onRingtoneRowClick(activity: SettingsActivity, view: View) {
        // The ringtone chooser opens only while the order sound switch is on; otherwise the click
        // does nothing.
        if (activity.binding.orderSoundSwitch.isChecked) {
            activity.navigator.showRingtoneDialog(activity)
        }
    }

    private fun onDarkThemeChanged(activity: SettingsActivity, button: CompoundButton, checked: Boolean) {
        activity.presenter.setDarkTheme(checked)
    }

    private fun onWarningTimeClick(activity: SettingsActivity, view: View) {
        activity.presenter.openWarningTimerDialog()
    }

    private fun onLateTimeClick(activity: SettingsActivity, view: View) {
        activity.presenter.openLateTimerDialog()
    }

    private fun onLogoutClick(activity: SettingsActivity, view: View) {
        activity.navigator.showLogoutDialog(activity)
    }

    private fun onOrderSoundChanged(activity: SettingsActivity, button: CompoundButton, checked: Boolean) {
        activity.presenter.setOrderSoundEnabled(checked)
    }

    /**
     * key picks the threshold: KEY_LATE sets the late threshold, KEY_WARNING the warning one;
     * other keys are ignored.
     */
    fun applyNumericSetting(value: Int, key: Int) {
        if (key == KEY_LATE) {
            presenter.setLateColorThreshold(value)
        } else if (key == KEY_WARNING) {
            presenter.setWarningColorThreshold(value)
        }
    }

    fun logOut() {
        presenter.logOut()
    }

    fun openTimerDialog(key: Int, warningSeconds: Int, lateSeconds: Int) {
        navigator.showSecondsDialog(this, key, warningSeconds, lateSeconds)
    }

    fun signOut() {
        navigator.signOut(this)
    }

    fun setDarkThemeChecked(value: Boolean) {
        // Setting isChecked to a different value also fires the switch's listener, so the
        // presenter receives setDarkTheme with this value again. The local night mode is then
        // synced to the app-wide default.
        binding.darkThemeSwitch.isChecked = value
        delegate.setLocalNightMode(AppCompatDelegate.getDefaultNightMode())
    }

    fun showAccountInfo(accountEmail: String, wifiNetwork: String?, ipAddress: String) {
        binding.accountEmailText.text = accountEmail
        // A null network name leaves the text view empty.
        binding.wifiNetworkText.text = wifiNetwork
        binding.ipAddressText.text = ipAddress
    }

    fun setOrderSoundChecked(value: Boolean) {
        // As with the dark theme switch, a programmatic change that flips the state also calls
        // onOrderSoundChanged.
        binding.orderSoundSwitch.isChecked = value
    }

    fun showRingtoneTitle(title: String) {
        binding.titleText.text = title
    }

    fun showTimeouts(lateSeconds: Int, warningSeconds: Int) {
        binding.lateSecondsText.text = lateSeconds.toString()
        binding.warningSecondsText.text = warningSeconds.toString()
    }

    override fun onError(error: Throwable) {
        Snackbar.make(
            findViewById(android.R.id.content),
            error.localizedMessage, Snackbar.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the ringtone request that carries data is handled. A
        // missing picked URI, as when Silent is chosen, or a URI that gives no ringtone, returns
        // without saving.
        if (requestCode == ScreenNavigator.ringtoneRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) ?: return
            val ringtone = RingtoneManager.getRingtone(applicationContext, uri) ?: return
            presenter.saveRingtone(uri.toString(), ringtone.getTitle(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode())
        // Injection comes first because bindSettingsView and the listeners below use the lateinit
        // presenter and navigator.
        BaseApplication.graph.inject(this)
        contentContainer.addView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.fragment_settings_title)
        // If the presenter sets the switches during binding, those changes cannot reach the
        // listeners, which are attached only afterwards.
        presenter.bindSettingsView(this)
        binding.ringtoneRow.setOnClickListener {
            onRingtoneRowClick(this, it)
        }
        binding.darkThemeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onDarkThemeChanged(this, buttonView, isChecked) }
        binding.colorPickerRow.setOnClickListener {
            onWarningTimeClick(this, it)
        }
        binding.ringtonePickerRow.setOnClickListener {
            onLateTimeClick(this, it)
        }
        binding.logoutRow.setOnClickListener {
            onLogoutClick(this, it)
        }
        binding.orderSoundSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onOrderSoundChanged(this, buttonView, isChecked) }
        // The version text is filled only if the layout has a view with this id.
        versionView = findViewById(R.id.no_background_text_view)
        val userText = versionView
        if (userText != null) { userText.text = appVersion }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            navigator.openOrderTickets(this)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * Keys that pick the late or warning threshold in applyNumericSetting.
         */
        val KEY_LATE = 1
        val KEY_WARNING = 2
    }
}
