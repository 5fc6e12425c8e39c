package com.valsalia.kds.core

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.max

/**
 * Shows the time passed since base, a System.currentTimeMillis timestamp, and calls the tick
 * listener once a second.
 */
class Chronometer(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var base: Long = System.currentTimeMillis()
    private var onTick: () -> Unit = {}

    private val tick = object : Runnable {
        override fun run() {
            // Clamped at zero, so a base in the future shows 00:00. For example, 65000 ms elapsed
            // shows 01:05.
            text = DateUtils.formatElapsedTime(max(0L, System.currentTimeMillis() - base) / 1000)
            onTick()
            // Reposts itself every second until removed.
            postDelayed(this, 1000)
        }
    }

    fun setOnChronometerTickListener(listener: () -> Unit) {
        onTick = listener
    }

    /**
     * Shows the time from base at once and ticks on from there.
     */
    fun restart() {
        // Removed first, so a restart never leaves two tick loops running.
        removeCallbacks(tick)
        tick.run()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restart()
    }
}
