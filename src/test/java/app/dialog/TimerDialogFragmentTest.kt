/*
 * Tests the timer dialog that sets the warning and late times in settings. open taps a row and
 * waits for the "seconds_dialog" fragment. type sets the input and reads back the error and the
 * Save state. The rules shown: empty or too-large input disables Save, late may not be below
 * warning, and warning may not be above late.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.R
import com.google.android.material.textfield.TextInputLayout
import com.valsalia.kds.mvp.views.SettingsActivity
import com.valsalia.kds.mvp.views.idleMainUntil
import com.valsalia.kds.mvp.views.openSettingsFromTheRail
import com.valsalia.kds.mvp.views.settingsPreferences
import com.valsalia.kds.mvp.views.signedInWithTimes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimerDialogFragmentTest {

    private lateinit var settings: SettingsActivity

    @Before
    fun openSettings() {
        signedInWithTimes()   // warning 60 s, late 120 s
        settings = openSettingsFromTheRail()
    }

    /** Taps a time row and returns the timer dialog it opens. */
    private fun open(row: Int): Dialog {
        settings.findViewById<View>(row).performClick()
        idleMainUntil { settings.supportFragmentManager.findFragmentByTag("seconds_dialog") != null }
        return (settings.supportFragmentManager.findFragmentByTag("seconds_dialog") as TimerDialogFragment).requireDialog()
    }

    /** Types the value and returns the error shown and whether Save is enabled. */
    private fun Dialog.type(value: String): Pair<String?, Boolean> {
        // setText notifies text watchers at once, so the error and button state can be read
        // straight after.
        findViewById<EditText>(R.id.timer_input).setText(value)
        return findViewById<TextInputLayout>(R.id.timer_input_layout).error?.toString() to
                findViewById<View>(R.id.save_button).isEnabled
    }

    @Test
    fun savingANewLateTimeStoresAndShowsIt() {
        // ringtone_picker_row opens the late-time dialog, prefilled with the current 120.
        val dialog = open(R.id.ringtone_picker_row)
        assertEquals(settings.getString(R.string.late_title), dialog.findViewById<TextView>(R.id.timer_title).text.toString())
        assertEquals("120", dialog.findViewById<EditText>(R.id.timer_input).text.toString())

        // The error and Save state returned by type are not needed here.
        dialog.type("300")
        dialog.findViewById<View>(R.id.save_button).performClick()
        idleMainUntil { settings.supportFragmentManager.findFragmentByTag("seconds_dialog") == null }

        // The value is stored as an int and shown in late_seconds_text.
        assertEquals(300, settingsPreferences().getInt("late_seconds", 0))
        assertEquals("300", settings.findViewById<TextView>(R.id.late_seconds_text).text.toString())
        assertNull(settings.supportFragmentManager.findFragmentByTag("seconds_dialog"))
    }

    @Test
    fun inputRules() {
        val late = open(R.id.ringtone_picker_row)
        // Empty input shows no error but still disables Save.
        assertEquals(null to false, late.type(""))
        assertEquals(settings.getString(R.string.value_too_large_error) to false, late.type("100000"))
        // A value past Int range gets the same too-large error as 100000.
        assertEquals(settings.getString(R.string.value_too_large_error) to false, late.type("12345678901"))
        // Late must be at least the warning time of 60: 59 fails and 60 passes.
        assertEquals(settings.getString(R.string.late_below_warning_error) to false, late.type("59"))
        assertEquals(null to true, late.type("60"))
        late.findViewById<View>(R.id.cancel_button).performClick()
        idleMainUntil { settings.supportFragmentManager.findFragmentByTag("seconds_dialog") == null }

        // The late dialog was cancelled, so late stays 120 for the warning checks.
        val warning = open(R.id.color_picker_row)
        assertEquals(settings.getString(R.string.warning_title), warning.findViewById<TextView>(R.id.timer_title).text.toString())
        // Warning may not exceed late: 121 fails and 120 passes.
        assertEquals(settings.getString(R.string.warning_above_late_error) to false, warning.type("121"))
        assertEquals(null to true, warning.type("120"))
        // The warning dialog is never saved, so the stored value stays 60.
        assertEquals(60, settingsPreferences().getInt("warning_seconds", 0))
    }
}
