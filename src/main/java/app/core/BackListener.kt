package app.core

/**
 * A screen that handles the back button itself.
 */
interface BackListener {
    /**
     * Returns nothing, so the implementer fully owns what back does here.
     */
    fun onBack()
}
