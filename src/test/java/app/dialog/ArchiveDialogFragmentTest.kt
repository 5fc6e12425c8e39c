/*
 * Robolectric tests for the archive dialog of RailActivity. rail stores tickets through the
 * repository, closes some of them and then builds the activity. openRecall taps the recall menu
 * item and waits for the "archive" fragment. Work finishes on other threads, so every check goes
 * through await, which idles the main looper and polls until a value appears or ten seconds pass.
 */
package app.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.R
import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.api.ReceiptItem
import com.valsalia.kds.core.BaseApplication
import com.valsalia.kds.mvp.views.RailActivity
import io.realm.kotlin.ext.realmListOf
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArchiveDialogFragmentTest {

    private val repository get() = BaseApplication.applicationComponent.receiptRepository()

    @Before
    fun signedIn() {
        // Each test starts signed in as owner 7. commit writes synchronously, so the values exist
        // before rail builds the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
            .putInt("owner_id", 7).putString("cookie", "cookie").putString("account_email", "cook@example.com")
            .commit()
    }

    /** Stores the tickets, closes the named ones in this order and opens the rail. */
    private fun rail(names: List<String>, closed: List<String>): RailActivity {
        // Ticket i gets syncId 100 + i and one 1000-quantity Soup item with syncId 1 + i. For
        // example, "Table 2" gets 101, with item 2.
        val receipts = names.mapIndexed { i, name ->
            OpenReceipt().apply {
                syncId = 100L + i
                openReceiptName = name
                receiptItems = realmListOf(ReceiptItem(syncId = 1L + i, quantity = 1000, wareName = "Soup"))
            }
        }
        runBlocking {
            // closeReceipt takes the stored primary key, so names are mapped to the keys the sync
            // returned. Duplicate names would keep only the last key.
            val keys = repository.syncReceipts(receipts, emptySet()).receipts.associate { it.openReceiptName to it.primaryKey }
            closed.forEach {
                repository.closeReceipt(keys.getValue(it), 0)
                Thread.sleep(5) // each close gets its own closedDateTime
                // Runs main-looper work that falls due within a second before the next close.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
        }
        return Robolectric.buildActivity(RailActivity::class.java).setup().get()
    }

    private fun <T : Any> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Returns the first non-null value. Between tries the main looper advances 20 ms and
            // the thread sleeps 10 ms, so background work can finish.
            what()?.let { return it }
            // Checked after each try, so a value found at the deadline still counts.
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    private fun RailActivity.openRecall(): ArchiveDialogFragment {
        shadowOf(this).clickMenuItem(R.id.action_recall_orders)
        // The nullable cast gives null until the fragment is added, which keeps await polling.
        return await { supportFragmentManager.findFragmentByTag("archive") as ArchiveDialogFragment? }
    }

    private val ArchiveDialogFragment.rows get() = requireDialog().findViewById<LinearLayout>(R.id.archive_list)
    private val ArchiveDialogFragment.clear get() = requireDialog().findViewById<Button>(R.id.clear_button)

    private fun ArchiveDialogFragment.shows(vararg titles: String) = await {
        val shown = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.ticket_title).text.toString() }
        // Matches the whole list in order, so shows() with no titles waits for an empty list.
        shown.takeIf { it == titles.toList() }
    }

    private fun RailActivity.confirmClear(dialog: ArchiveDialogFragment, button: Int) {
        dialog.clear.performClick()
        val confirm = await { (supportFragmentManager.findFragmentByTag("archive_confirm") as DialogFragment?)?.dialog as AlertDialog? }
        confirm.getButton(button).performClick()
        // Waits for the confirm fragment to be removed, so its outcome has been applied before the
        // caller checks.
        await { Unit.takeIf { supportFragmentManager.findFragmentByTag("archive_confirm") == null } }
    }

    @Test
    fun listsClosedTicketsNewestFirstAndRecallsOneToTheRail() {
        val activity = rail(listOf("Table 1", "Table 2", "Bar"), closed = listOf("Table 1", "Table 2"))
        await { activity.supportActionBar?.subtitle?.takeIf { it == "1 open ticket" } }

        val dialog = activity.openRecall()
        // Table 2 was closed last, so it comes first.
        dialog.shows("Table 2", "Table 1")
        assertTrue(dialog.clear.isEnabled)

        // Row 1 is Table 1. Recalling it drops it from the list and raises the open count from one
        // to two.
        dialog.rows.getChildAt(1).findViewById<Button>(R.id.recall_button).performClick()

        dialog.shows("Table 2")
        await { activity.supportActionBar?.subtitle?.takeIf { it == "2 open tickets" } }
    }

    @Test
    fun clearEmptiesTheListOnlyWhenConfirmedAlsoOnASecondOpening() {
        val activity = rail(listOf("Table 1", "Bar"), closed = listOf("Table 1"))

        val first = activity.openRecall()
        first.shows("Table 1")
        // The negative button leaves the archive as it was.
        activity.confirmClear(first, DialogInterface.BUTTON_NEGATIVE)
        first.shows("Table 1")
        first.dismiss()

        // The presenter is kept for the app's life, so this is its second attachment
        val dialog = activity.openRecall()
        dialog.shows("Table 1")
        assertTrue(dialog.clear.isEnabled)
        activity.confirmClear(dialog, DialogInterface.BUTTON_POSITIVE)

        // After confirming, the list is empty, Clear is disabled and the repository holds no
        // archived receipts.
        dialog.shows()
        assertFalse(dialog.clear.isEnabled)
        assertEquals(emptyList<OpenReceipt>(), runBlocking { repository.getArchivedReceipts() })
    }
}
