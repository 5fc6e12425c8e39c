/*
 * Checks the sound dialog opened from the ringtone row in settings. A fake media provider lists
 * two sounds; the test picks one, saves it, then reopens the dialog. Values are read back from the
 * settings preferences and from the title_text view.
 */
package app.dialog

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.valsalia.kds.mvp.views.idleMainUntil
import com.valsalia.kds.mvp.views.openSettingsFromTheRail
import com.valsalia.kds.mvp.views.settingsPreferences
import com.valsalia.kds.mvp.views.signedInWithTimes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoundDialogFragmentTest {

    /** The device's notification sounds as the media store lists them to RingtoneManager. */
    class MediaStoreSounds : ContentProvider() {
        /**
         * Ignores the projection, selection and order. Only URIs containing "internal" get rows,
         * so exactly two sounds exist and any other volume is empty.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("_id", "title", "uri", "title_key")).apply {
                if ("internal" in uri.toString()) {
                    addRow(arrayOf(1, "Chime", "", "chime"))
                    addRow(arrayOf(2, "Bell", "", "bell"))
                }
            }

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun listsTheNotificationSoundsSavesThePickedOneAndListsThemAgainWhenReopened() {
        Robolectric.buildContentProvider(MediaStoreSounds::class.java).create("media")
        signedInWithTimes()
        val settings = openSettingsFromTheRail()

        settings.findViewById<View>(R.id.ringtone_row).performClick()
        // Looked up anew on each call, giving null until the dialog shows its list.
        val list = { settings.supportFragmentManager.findFragmentByTag("sound_dialog")?.let { it as SoundDialogFragment }
            ?.dialog?.findViewById<RecyclerView>(R.id.sound_list) }
        idleMainUntil { (list()?.childCount ?: 0) == 2 }
        // Bell comes first even though the cursor yields Chime first, so the dialog does not keep
        // cursor order.
        assertEquals(listOf("Bell", "Chime"), (0 until list()!!.childCount).map { (list()!!.getChildAt(it) as TextView).text.toString() })

        list()!!.getChildAt(1).performClick()
        (settings.supportFragmentManager.findFragmentByTag("sound_dialog") as SoundDialogFragment)
            .requireDialog().findViewById<View>(R.id.save_button).performClick()
        idleMainUntil { settings.supportFragmentManager.findFragmentByTag("sound_dialog") == null }

        assertEquals("Chime", settingsPreferences().getString("ringtone_title", null))
        assertEquals("content://media/internal/audio/media/1", settingsPreferences().getString("ringtone_uri", null))
        assertEquals("Chime", settings.findViewById<TextView>(R.id.title_text).text.toString())

        // The presenter outlives the dialog: reopened, it loads the list again with the saved sound checked
        settings.findViewById<View>(R.id.ringtone_row).performClick()
        idleMainUntil { (list()?.childCount ?: 0) == 2 }
        // Row 0 is Bell and row 1 is the saved Chime, which alone is checked.
        assertEquals(listOf(false, true), (0 until 2).map { (list()!!.getChildAt(it) as CheckedTextView).isChecked })
    }
}
