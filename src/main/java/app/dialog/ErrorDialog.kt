package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Shows one error message with an OK button. The message is kept in the arguments.
 */
class ErrorDialog : AppCompatDialogFragment() {

    fun newInstance(message: String): ErrorDialog = apply {
        arguments = Bundle().apply { putString("message", message) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString("message"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
