/*
 * Shows an order's header, sub-header and a running chronometer, and recolours its own background
 * as the time since the chronometer base crosses the warning and expired thresholds. On each
 * chronometer tick, updateCurrentState recomputes currentState and then applyBackground is posted,
 * which picks one of three cached ColorDrawables that the colour setters rebuild. The nested
 * Builder creates the view, whose init has already inflated the layout and set grey defaults, then
 * overrides the background colours, thresholds and text colours.
 */
package app.order

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import app.navigation.DimenRes
import app.navigation.ViewIds
import app.navigation.LayoutRes
import com.valsalia.kds.core.Chronometer

class OrderTimerView(context: Context?) : RelativeLayout(context) {

    /**
     * Setting a new colour rebuilds the cached drawable; setting the same value again keeps the
     * existing one, which applyBackground then reuses.
     */
    var defaultBackgroundColor: Int = 0
        set(value) {
            if (field != value)
                defaultBackground = ColorDrawable(value)
            field = value
        }

    var warningBackgroundColor: Int = 0
        set(value) {
            if (field != value)
                warningBackground = ColorDrawable(value)
            field = value
        }

    var expiredBackgroundColor: Int = 0
        set(value) {
            if (field != value)
                expiredBackground = ColorDrawable(value)
            field = value
        }

    var defaultBackground: ColorDrawable? = null
    var warningBackground: ColorDrawable? = null
    var expiredBackground: ColorDrawable? = null
    /**
     * Holds one of ORDER_DEFAULT, ORDER_WARNING or ORDER_EXPIRED and starts at 0, the default
     * state.
     */
    var currentState: Long = 0

    var warningTime: ElapsedTime = ElapsedTime(0)
    var expiredTime: ElapsedTime = ElapsedTime(0)

    lateinit var chronometer: Chronometer
    private lateinit var header: TextView
    private lateinit var subHeader: TextView

    init {
        (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(LayoutRes.orderTimer, this, true)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(DimenRes.orderTimerHeight))
        applyDefaultColors()
        header = findViewById(ViewIds.header)
        subHeader = findViewById(ViewIds.sub_header)
        chronometer = findViewById(ViewIds.chronometer)
        // Runs after chronometer is assigned; calling it earlier would read an uninitialised
        // lateinit field and throw.
        setupChronometerListener()
    }

    // The state follows the time elapsed since the chronometer base
    fun updateCurrentState() {
        // The elapsed time is measured against System.currentTimeMillis(), so base is treated as a
        // wall-clock millisecond value. Expired is tested first, so it wins when both thresholds
        // are passed; for example, with warning at 5 min, expired at 10 min and 7 min spent, the
        // result is ORDER_WARNING.
        var timeSpent = System.currentTimeMillis() - chronometer.base
        currentState =
            if (timeSpent >= expiredTime.millis()) ORDER_EXPIRED else if (timeSpent >= warningTime.millis()) ORDER_WARNING else ORDER_DEFAULT
    }

    fun applyDefaultColors() {
        defaultBackgroundColor = Color.WHITE
        warningBackgroundColor = Color.GRAY
        expiredBackgroundColor = Color.DKGRAY
    }

    fun setupChronometerListener() {
        chronometer.setOnChronometerTickListener {
            updateCurrentState()
            // post defers the background change to the view's message queue, after
            // updateCurrentState has already set the new state.
            post { applyBackground() }
        }
    }

    fun resetWithBase(base: Long) {
        chronometer.base = base
        // Only in the default state is a fresh drawable from the current colour set at once;
        // applyBackground below then sets the cached drawable for whichever state the new base
        // yields.
        if (currentState == ORDER_DEFAULT)
            setBackground(ColorDrawable(defaultBackgroundColor))
        chronometer.restart()
        updateCurrentState()
        applyBackground()
    }

    /**
     * Any value other than the three states leaves the background unchanged.
     */
    fun applyBackground() = when (currentState) {
        ORDER_DEFAULT -> setBackground(defaultBackground)
        ORDER_WARNING -> setBackground(warningBackground)
        ORDER_EXPIRED -> setBackground(expiredBackground)
        else -> Unit
    }

    fun setHeader(text: String) {
        header.text = text
    }

    fun setSubHeader(text: String) {
        subHeader.text = text
    }

    companion object {
        private const val ORDER_DEFAULT = 0L
        private const val ORDER_WARNING = 1L
        private const val ORDER_EXPIRED = 2L

        class Builder(private val context: Context?) {
            private var defaultBackgroundColor: Int = 0
            private var warningBackgroundColor: Int = 0
            private var expiredBackgroundColor: Int = 0
            private var headerColor: Int = 0
            private var subHeaderColor: Int = 0
            private var timeColor: Int = 0
            private var warningTime: ElapsedTime = ElapsedTime(0)
            private var expiredTime: ElapsedTime = ElapsedTime(0)
            private var header: String = ""
            private var subHeader: String = ""

            fun withDefaultBackgroundColor(@ColorInt value: Int) = apply { defaultBackgroundColor = value }

            fun withExpiredBackgroundColor(@ColorInt value: Int) = apply { expiredBackgroundColor = value }

            fun withWarningBackgroundColor(@ColorInt value: Int) = apply { warningBackgroundColor = value }

            fun setHeaderColor(@ColorInt value: Int) = apply { headerColor = value }

            fun setSubHeaderColor(@ColorInt value: Int) = apply { subHeaderColor = value }

            fun setTimeColor(@ColorInt value: Int) = apply { timeColor = value }

            /**
             * Runs after init, so these values replace the grey defaults from applyDefaultColors;
             * a colour left at 0 becomes a fully transparent drawable.
             */
            fun build() = OrderTimerView(context).apply {
                this.defaultBackgroundColor = this@Builder.defaultBackgroundColor
                this.warningBackgroundColor = this@Builder.warningBackgroundColor
                this.expiredBackgroundColor = this@Builder.expiredBackgroundColor
                this.warningTime = this@Builder.warningTime
                this.expiredTime = this@Builder.expiredTime
                this.setHeader(this@Builder.header)
                this.setSubHeader(this@Builder.subHeader)
                this.header.setTextColor(this@Builder.headerColor)
                this.subHeader.setTextColor(this@Builder.subHeaderColor)
                this.chronometer.setTextColor(this@Builder.timeColor)
            }
        }
    }
}
