/*
 * Displays open receipts as a horizontally paged rail of columns with a page indicator, and routes
 * receipt actions to an injected presenter. onCreate injects dependencies, binds this view to the
 * presenter and builds the rail. The layout manager reports the content extent, which sets the
 * number of indicator dots. A scroll listener sets the current dot on each scroll-state change.
 * Header and footer layouts are rendered once into bitmaps sized to the computed column width. The
 * presenter pushes receipts and thresholds in through updateOpenReceipts and updateTimers, and
 * onDestroy detaches the view.
 */
package com.valsalia.kds.mvp.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.navigation.ScreenNavigator
import base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.valsalia.kds.core.BaseApplication
import com.valsalia.kds.mvp.views.order.RailLayoutManager
import databinding.RailBinding
import javax.inject.Inject
import kotlin.math.roundToInt
import logging.Logger
import app.order.ErrorListener
import app.order.RailAdapter
import presenter.RailPresenter
import util.ValueListener

class RailActivity : BaseActivity(), ErrorListener {

    @Inject
    lateinit var presenter: RailPresenter
    @Inject
    lateinit var navigator: ScreenNavigator

    /**
     * Closing a receipt and toggling items as prepared both go to the presenter; the lambda
     * receives the receipt key, the item ids and the new prepared flag.
     */
    private val adapter = RailAdapter(
        object : RailAdapter.ReceiptViewHolder.Callbacks {

            override fun onCloseReceipt(receiptKey: Int, elapsed: Long) {
                presenter.closeReceipt(receiptKey, elapsed)
            }
        },
        { receiptKey, itemIds, isPrepared ->
            presenter.setPrepared(receiptKey, itemIds, isPrepared)
        }
    )
    private val columnCount = 4
    private val columnSpacing = 3
    /**
     * One reused Toast lets showMessage replace the text of a toast already showing instead of
     * stacking new ones.
     */
    private val toast by lazy { createToast(this) }
    private val binding by lazy { inflateBinding(this) }

    private fun createToast(activity: RailActivity) = Toast.makeText(activity.baseContext, "", Toast.LENGTH_SHORT)

    private fun inflateBinding(activity: RailActivity) = RailBinding.inflate(activity.layoutInflater)

    /**
     * Splits the screen width into columnCount columns after reserving columnCount + 1 gaps. For
     * example, a 1920 px screen with 48 px spacing gives (1920 - 48*5) / 4 = 420 px. Integer
     * division drops any remainder.
     */
    protected fun computeColumnWidth(columnSpacing: Int): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        return (screenWidth - columnSpacing * (columnCount + 1)) / columnCount
    }

    /**
     * Measures the view to at most the column width minus this class's columnSpacing on both
     * sides, with unbounded height. It then lays the view out and draws it into an ARGB bitmap of
     * exactly the measured size. createBitmap throws if that width or height is zero.
     */
    fun renderViewToBitmap(view: View, columnWidth: Int): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(columnWidth - columnSpacing * 2, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.UNSPECIFIED
        )
        val b = Bitmap.createBitmap(
            view.measuredWidth, view.measuredHeight,
            Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(c)
        return b
    }

    fun setupRail() {
        val rootView = findViewById<View>(android.R.id.content)
        // The header and footer are inflated against the first child of the content view so their
        // layout params resolve; attachToRoot is false, so they are not added to it.
        val wrapper = (rootView as ViewGroup).getChildAt(0) as ViewGroup
        val headerView = layoutInflater.inflate(R.layout.go_header_view, wrapper, false)
        val footerView = layoutInflater.inflate(R.layout.go_footer_view, wrapper, false)
        val columnSpace = resources.getDimensionPixelSize(R.dimen.layout_16dp)
        val layoutManager = RailLayoutManager(this, columnSpace)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        layoutManager.setAutoMeasureEnabled(false)
        layoutManager.getExtentListeners().addListener(object : ValueListener<Int> {
            override fun onValue(value: Int) {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Converts the extent to whole screens, rounding half up: a 4800 px extent on a
                // 1920 px screen is 2.5, which rounds to 3 pages.
                val indicatorAmount = Math.round(value / displayMetrics.widthPixels.toDouble()).toInt()
                // When the page count shrinks while the last dot is selected, this steps back one
                // so the current index stays inside the new count.
                if (indicatorAmount < binding.pageIndicator.indicatorAmount
                    && binding.pageIndicator.currentIndex == binding.pageIndicator.indicatorAmount - 1
                ) {
                    binding.pageIndicator.previous()
                }
                // A single page hides the dots but keeps their space, since the view is INVISIBLE
                // rather than GONE.
                if (indicatorAmount <= 1) {
                    binding.pageIndicator.visibility = View.INVISIBLE
                } else if (binding.pageIndicator.visibility == View.INVISIBLE) {
                    binding.pageIndicator.visibility = View.VISIBLE
                }
                binding.pageIndicator.setIndicatorAmount(indicatorAmount)
                binding.pageIndicator.invalidate()
            }
        })
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(layoutManager.getSpacingDecoration())
        layoutManager.getSnapHelper().attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(ScrollListener(layoutManager, this))
        val animator = binding.recyclerView.itemAnimator
        if (animator is DefaultItemAnimator) {
            // Without change animations, rows do not cross-fade on every notifyDataSetChanged,
            // such as the one in updateTimers.
            animator.supportsChangeAnimations = false
        }
        // Width and spacing must be set before the header and footer are rendered, because
        // rendering reads adapter.columnWidth.
        adapter.columnWidth = computeColumnWidth(columnSpace)
        adapter.columnSpacing = columnSpace
        val headerBitmap = renderViewToBitmap(headerView, adapter.columnWidth)
        adapter.headerDrawable = BitmapDrawable(resources, headerBitmap)
        val footerBitmap = renderViewToBitmap(footerView, adapter.columnWidth)
        adapter.footerDrawable = BitmapDrawable(resources, footerBitmap)
    }

    fun showMessage(strResId: Int) {
        toast.setText(strResId)
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.show()
    }

    fun updateOpenReceipts(openReceipts: List<Any?>) {
        supportActionBar?.subtitle = resources.getQuantityString(R.plurals.action_bar_subtitle, openReceipts.size,
            openReceipts.size)
        adapter.submitReceipts(openReceipts)
    }

    fun updateTimers(warningSeconds: Int, lateSeconds: Int) {
        // Thresholds arrive in seconds and are stored in milliseconds, so 90 s becomes 90000; the
        // full rebind makes every row pick up the new values.
        adapter.warningThreshold.update(warningSeconds * 1000L)
        adapter.lateThreshold.update(lateSeconds * 1000L)
        adapter.notifyDataSetChanged()
    }

    override fun onError(error: Throwable) {
        Snackbar.make(
            findViewById(android.R.id.content),
            error.localizedMessage, Snackbar.LENGTH_SHORT).show()
    }

    class ScrollListener(private val manager: RailLayoutManager, private val activity: RailActivity) :
        RecyclerView.OnScrollListener() {

        private val helper = OrientationHelper.createHorizontalHelper(manager)

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (manager.childCount == 0) {
                return
            }
            val firstVisibleChild = manager.getChildAt(0)
            val firstVisibleChildPos = if (firstVisibleChild != null) {
                manager.getPosition(firstVisibleChild)
            } else {
                null
            }
            // Gives the distance from the start of the content: the first child's start, taken as
            // an absolute value, plus the stored offset for its position. Dividing by the
            // RecyclerView width and rounding gives the page index. For example, (2000 + 1840) /
            // 1920 = 2.
            val distance = if (firstVisibleChildPos != null) {
                Math.abs(helper.getDecoratedStart(firstVisibleChild)) +
                        manager.getItemOffsets()[firstVisibleChildPos]
            } else {
                null
            }
            val scrollProgress = if (distance != null) {
                (distance.toDouble() / recyclerView.measuredWidth).roundToInt()
            } else {
                null
            }
            scrollProgress?.apply {
                activity.binding.pageIndicator.currentIndex = this
            }
            activity.binding.pageIndicator.invalidate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.getDefaultNightMode())
        // Injection must come before bindRailView, because reading the lateinit presenter earlier
        // throws.
        BaseApplication.graph.inject(this)
        contentContainer.addView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.title_order_tickets)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        presenter.bindRailView(this)
        // Logs the screen event only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null) {
            Logger.logEvent("order_tickets_screen")
        }
        setupRail()
        Logger.log("onCreate")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_tickets, menu)
        return true
    }

    override fun onDestroy() {
        Logger.log("onDestroy")
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.action_recall_orders) {
            navigator.showRecallDialog(this)
        } else if (itemId == R.id.action_settings) {
            navigator.openSettings(this)
        } else if (itemId == R.id.action_help) {
            navigator.openHelp(this)
        }
        // Items handled above still fall through, and the superclass's return value is passed
        // back.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Asks the presenter for the thresholds on every resume, not only at creation.
        presenter.showTimeThresholds()
    }
}
