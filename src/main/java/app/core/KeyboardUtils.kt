package app.core

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard shown for the window the view is in.
 */
fun hideKeyboard(view: View) {
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hide the keyboard whether it was shown explicitly or implicitly.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Both methods only forward to the top-level hideKeyboard.
 */
object KeyboardUtils {

    fun hideKeyboard(view: View) = app.core.hideKeyboard(view)

    fun hide(view: View) = app.core.hideKeyboard(view)
}
