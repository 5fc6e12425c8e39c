package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Shows a message, with an optional title, and an OK button. Both are kept in the arguments.
 */
open class MessageDialog : AppCompatDialogFragment() {

    fun setTitle(title: String): MessageDialog = apply { args().putString("title", title) }

    fun setMessage(message: String): MessageDialog = apply { args().putString("message", message) }

    /**
     * Creates the bundle on first use, so the setters can be chained before the dialog is shown.
     */
    private fun args(): Bundle = arguments ?: Bundle().also { arguments = it }

    /**
     * Read from arguments, so title and message survive recreation; with no title set, none is
     * shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(args().getString("title"))
            .setMessage(args().getString("message"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
