package app.core

import android.widget.EditText
import androidx.core.widget.doOnTextChanged

/**
 * Calls the action with the whole text after every change.
 */
fun EditText.onTextChanged(action: (String) -> Unit) {
    // Also fires for text set in code, not only for typing.
    doOnTextChanged { text, _, _, _ -> action(text.toString()) }
}
