package app.order

/**
 * A time threshold in milliseconds. One instance is shared by every header, so update() reaches
 * them all on their next tick.
 */
class ElapsedTime(private var ms: Long) {

    fun millis(): Long = ms

    /**
     * Changes the value in place, so every holder of this instance sees it.
     */
    fun update(ms: Long) {
        this.ms = ms
    }
}
