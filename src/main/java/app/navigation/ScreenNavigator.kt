/*
 * Gathers the app's screen changes and dialogs behind methods that each take the current activity.
 * Several entry points write a tag through Logger first. openOrderTickets, openHelp and
 * openSettings also send a SCREEN_VIEW analytics event that names the screen. Dialog helpers
 * attach fragments to the activity's supportFragmentManager under fixed tags. The class keeps no
 * state, so every instance behaves the same.
 */
package app.navigation

import android.content.Intent
import app.core.AnalyticsEvent
import app.core.AnalyticsParam
import app.core.AnalyticsTracker
import app.dialog.ArchiveConfirmDialogFragment
import app.dialog.ArchiveDialogFragment
import app.dialog.LogoutDialogFragment
import app.dialog.SoundDialogFragment
import app.dialog.TimerDialogFragment
import logging.Logger
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.valsalia.kds.mvp.views.HelpActivity
import com.valsalia.kds.mvp.views.RailActivity
import com.valsalia.kds.mvp.views.SettingsActivity

class ScreenNavigator {

    companion object {

        val ringtoneRequestCode = 1
    }

    fun openOrderTickets(activity: AppCompatActivity) {
        Logger.log("order_tickets_screen")
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW, mapOf(AnalyticsParam.SCREEN to "Order tickets"))
        // No activity is started here. Finishing the current one returns to whatever lies beneath
        // it in the back stack.
        activity.finish()
    }

    fun showRecallDialog(activity: FragmentActivity) {
        Logger.log("recall_dialog")
        // The fixed tag lets callers find this dialog again with findFragmentByTag("archive").
        ArchiveDialogFragment().show(activity.supportFragmentManager, "archive")
    }

    fun showArchiveConfirmDialog(activity: FragmentActivity) {
        ArchiveConfirmDialogFragment().show(activity.supportFragmentManager, "archive_confirm")
    }

    fun openHelp(activity: AppCompatActivity) {
        Logger.log("help_screen")
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW, mapOf(AnalyticsParam.SCREEN to "Help"))
        activity.startActivity(Intent(activity, HelpActivity::class.java))
    }

    fun signOut(activity: AppCompatActivity) {
        Logger.log("sign_out")
        AnalyticsTracker.track(AnalyticsEvent.SIGN_OUT)
        // Restarts the app from its launcher entry in a fresh task
        activity.startActivity(
            activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.apply {
                // FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK.
                // Together they remove every activity of the existing task, so Back cannot return
                // to screens from before sign-out.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        )
    }

    fun openRailScreen(activity: FragmentActivity) {
        activity.startActivity(Intent(activity, RailActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        })
        // With the task already cleared, RailActivity becomes the only activity left, and finish()
        // ends the caller.
        activity.finish()
    }

    fun showSecondsDialog(activity: AppCompatActivity, type: Int, warningSeconds: Int, lateSeconds: Int) {
        // The type and both second values are forwarded unchanged to
        // TimerDialogFragment.newInstance.
        TimerDialogFragment.newInstance(type, warningSeconds, lateSeconds).show(activity.supportFragmentManager, "seconds_dialog")
    }

    fun openSettings(activity: AppCompatActivity) {
        Logger.log("settings_screen")
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW, mapOf(AnalyticsParam.SCREEN to "Settings"))
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }

    fun showLogoutDialog(activity: AppCompatActivity) {
        // An explicit transaction adds the fragment instead of show(). commit() runs
        // asynchronously, and calling it after onSaveInstanceState throws IllegalStateException.
        activity.supportFragmentManager.beginTransaction()
            .add(LogoutDialogFragment(), "logout")
            .commit()
    }

    fun showRingtoneDialog(activity: FragmentActivity) {
        Logger.log("ringtone_dialog")
        SoundDialogFragment().show(activity.supportFragmentManager, "sound_dialog")
    }
}
