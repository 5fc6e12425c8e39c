/*
 * Seeds open receipts through syncReceipts, builds RailActivity on a 1280x800 dp screen, and reads
 * what its columns show. The tests cover grouped, voided and untitled tickets, item taps that mark
 * preparation, header taps that archive with a closed time, and header colours. Setup stores the
 * owner with a 60 s warning and a 120 s late threshold. await pumps the main looper in 20 ms steps
 * until a value appears.
 */
package com.valsalia.kds.mvp.views

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.order.OrderTimerView
import app.order.OrderView
import com.valsalia.kds.api.DiningOption
import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.api.Option
import com.valsalia.kds.api.ReceiptItem
import com.valsalia.kds.api.Variant
import com.valsalia.kds.core.BaseApplication
import com.valsalia.kds.core.Chronometer
import com.valsalia.kds.mvp.views.order.CircleIndicatorView
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.realmSetOf
import io.realm.kotlin.ext.toRealmList
import java.time.Duration
import kotlinx.coroutines.flow.first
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class RailActivityTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val repository get() = BaseApplication.applicationComponent.receiptRepository()

    @Before
    fun signedIn() {
        // As a successful sign-in leaves it, with thresholds of one and two minutes
        app.getSharedPreferences("settings", 0).edit()
            .putInt("owner_id", 7).putString("cookie", "cookie").putString("account_email", "cook@example.com")
            .putInt("warning_seconds", 60).putInt("late_seconds", 120)
            .commit()
    }

    /**
     * productId defaults to syncId; the grouping tests pass a shared productId 10.
     */
    private fun item(syncId: Long, name: String, productId: Long = syncId) =
        ReceiptItem(syncId = syncId, quantity = 1000, wareName = name, productId = productId)

    private fun receipt(syncId: Long, name: String, openedAgo: Long, vararg items: ReceiptItem) = OpenReceipt().apply {
        this.syncId = syncId
        openReceiptName = name
        // The syncId as text; an unnamed receipt is titled with it, e.g. "200".
        openReceiptOrderNo = "$syncId"
        merchName = "Anna"
        // Opened openedAgo ms before now; 150_000 is past the 120 s late time, 90_000 is past only
        // the 60 s warning, and 30_000 is under both.
        chronometer = System.currentTimeMillis() - openedAgo
        receiptItems = items.toList().toRealmList()
    }

    /** Stores receipts as the POS intake does and opens the rail. */
    private fun rail(vararg receipts: OpenReceipt): RailActivity {
        // Stored before the activity exists, so the first screen already holds them.
        runBlocking { repository.syncReceipts(receipts.toList(), emptySet()) }
        return Robolectric.buildActivity(RailActivity::class.java).setup().get()
    }

    /**
     * idleFor also advances the clock, running delayed work; returns the first non-null result, or
     * fails after 10 s.
     */
    private fun <T : Any> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            what()?.let { return it }
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /**
     * Waits until exactly count OrderViews are attached, so it also waits for removals.
     */
    private fun RailActivity.columns(count: Int): List<OrderView> = await {
        val rail = findViewById<RecyclerView>(R.id.recycler_view)
        (0 until rail.childCount).map { rail.getChildAt(it) }.filterIsInstance<OrderView>().takeIf { it.size == count }
    }

    /** The texts shown, the timers and the left-to-right marks left out. */
    private fun texts(view: View): List<String> = when {
        // Timers are skipped because their text changes over time.
        view.visibility != View.VISIBLE || view is Chronometer -> emptyList()
        // Strips a leading left-to-right mark and drops empty texts.
        view is TextView -> listOf(view.text.toString().removePrefix("\u200E")).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of a column that shows this text. */
    private fun OrderView.row(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { text in texts(it) }

    /**
     * True only for a TextView with exactly this text and a strikethrough span, searched
     * recursively.
     */
    private fun View.struck(text: String): Boolean {
        val shown = (this as? TextView)?.text
        if (shown != null) return shown.toString() == text && shown is Spanned &&
                shown.getSpans(0, shown.length, StrikethroughSpan::class.java).isNotEmpty()
        return this is ViewGroup && (0 until childCount).any { getChildAt(it).struck(text) }
    }

    private fun stored() = runBlocking { repository.observeOpenReceipts().first() }

    @Test
    fun openReceiptsShowAsColumnsWithTheCountInTheSubtitleAndTheMenu() {
        val burger = { id: Long ->
            item(id, "Burger", productId = 10).apply {
                comment = "no onions"
                variants = realmListOf(Variant().apply { valueName = "Large" })
                options = realmListOf(Option().apply { name = "Cheese"; optionId = 1 }, Option().apply { name = "Bacon"; optionId = 2 })
            }
        }
        // Items 1 and 2 share product and variant and show as one "2 x Burger"; cola 3 is voided
        // and shows as "1 voided".
        val table = receipt(100, "Table 5", 1000, burger(1), burger(2), item(3, "Cola")).apply {
            isItemGroupingEnabled = true
            voidedItems = realmSetOf(3L)
            diningOption = DiningOption().apply { name = "Take away" }
        }
        val activity = rail(table, receipt(200, "", 0, item(4, "Soup")))

        val (first, second) = activity.columns(2)
        // The subtitle counts open receipts: 2 here.
        assertEquals("2 open tickets", activity.supportActionBar?.subtitle)
        // The two burgers are grouped into one row; the voided cola is counted and listed
        assertEquals(
            listOf("Table 5", "Anna", "1 voided", "Take away", "2 x Burger", "Large", "Cheese", "Bacon", "no onions", "1 x Cola"),
            texts(first)
        )
        // A receipt without a name is titled by its order number
        assertEquals(listOf("200", "Anna", "1 x Soup"), texts(second))

        // The menu leads to settings, help and the recall dialog
        val screen = shadowOf(activity)
        screen.clickMenuItem(R.id.action_settings)
        assertEquals(SettingsActivity::class.java.name, screen.nextStartedActivity.component?.className)
        screen.clickMenuItem(R.id.action_help)
        assertEquals(HelpActivity::class.java.name, screen.nextStartedActivity.component?.className)
        screen.clickMenuItem(R.id.action_recall_orders)
        // Returns once the fragment tagged "archive" exists.
        await { activity.supportFragmentManager.findFragmentByTag("archive") }
    }

    @Test
    fun tappingAnItemMarksItAndItsGroupPreparedAndVoidedItemsIgnoreTaps() {
        val coffee = { id: Long -> item(id, "Coffee", 10).apply { variants = realmListOf(Variant().apply { valueName = "Large" }) } }
        val grouped = receipt(100, "Table 5", 1000, coffee(1), coffee(2), item(3, "Tea")).apply {
            isItemGroupingEnabled = true
            voidedItems = realmSetOf(3L)
        }
        val activity = rail(grouped, receipt(200, "Bar", 0, item(4, "Soup")))

        val (first, second) = activity.columns(2)
        // Kept to prove later that the row was rebound as a new view.
        val tappedCoffee = first.row("2 x Coffee")
        // Tea is voided, so this tap must change nothing.
        first.row("1 x Tea").performClick()
        // One tap on the group marks both 1 and 2.
        first.row("2 x Coffee").performClick()
        second.row("1 x Soup").performClick()

        val prepared = await {
            // Waits for three prepared items: the two coffees and the soup.
            stored().flatMap { it.receiptItems }.filter { it.isPrepared }.map { it.syncId }.takeIf { it.size == 3 }
        }
        assertEquals(listOf(1L, 2L, 4L), prepared.sorted())
        // rebound from the stored state, the group's variant is struck with its name
        await { activity.columns(2).takeIf { it[0].row("2 x Coffee") !== tappedCoffee && it[0].struck("2 x Coffee") && it[0].struck("Large") && it[1].struck("1 x Soup") } }
        // The voided tea stays unprepared.
        assertFalse(stored().flatMap { it.receiptItems }.first { it.syncId == 3L }.isPrepared)
    }

    @Test
    fun tappingAHeaderClosesTheTicketWithItsTime() {
        // Receipts 200 to 500, "Bar 2" to "Bar 5", opened 8000 to 5000 ms ago; "Table 5" was
        // opened 90 s ago.
        val others = (2L..5L).map { receipt(it * 100, "Bar $it", (10 - it) * 1000, item(it, "Soup")) }
        val activity = rail(receipt(100, "Table 5", 90_000, item(1, "Coffee")), *others.toTypedArray())
        val pages = activity.findViewById<CircleIndicatorView>(R.id.page_indicator)

        // Four columns fill a screen, so five tickets make two pages
        activity.columns(5)[0].getChildAt(0).performClick()
        // Read before the tap takes effect: five tickets still make two pages.
        assertEquals(2, pages.indicatorAmount)
        assertEquals(View.VISIBLE, pages.visibility)

        // columns(4) waits for the closed ticket's column to go; then one page remains and the
        // indicator hides.
        assertEquals("Bar 2", texts(activity.columns(4)[0]).first())
        assertEquals("4 open tickets", activity.supportActionBar?.subtitle)
        assertEquals(View.INVISIBLE, pages.visibility)
        val closed = runBlocking { repository.getArchivedReceipts() }.single()
        assertEquals(100L, closed.syncId)
        // The closed time counts from opening, 90 s ago, with up to 10 s allowed for the test's
        // run.
        assertTrue(closed.closedTime in 90_000L..100_000L)
    }

    @Test
    fun headerColourFollowsTheWarningAndLateTimes() {
        val activity = rail(
            receipt(100, "late", 150_000, item(1, "Coffee")),
            receipt(200, "warning", 90_000, item(2, "Tea")),
            receipt(300, "on time", 30_000, item(3, "Soup"))
        )

        val colours = activity.columns(3).associate { column ->
            val header = column.getChildAt(0) as OrderTimerView
            // The header is the column's first child; its first text is the receipt name, and its
            // colour comes from its ColorDrawable background.
            texts(header).first() to (header.background as ColorDrawable).color
        }
        assertEquals(
            mapOf(
                "late" to R.color.order_header_late,
                "warning" to R.color.order_header_warning,
                "on time" to R.color.order_header_default
            ).mapValues { ContextCompat.getColor(app, it.value) },
            colours
        )
    }
}
