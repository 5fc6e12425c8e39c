/*
 * Asks the user to confirm logging out, and on confirm calls logOut on the hosting
 * SettingsActivity before dismissing. The builder exists only when the fragment has an activity,
 * so each setup step goes through a safe call. The dialog is shown and given its window background
 * inside onCreateDialog before it is returned.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import app.navigation.ColorRes
import app.navigation.LayoutRes
import app.navigation.StringRes
import com.valsalia.kds.mvp.views.SettingsActivity

class LogoutDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        var alertDialog =
            activity?.let {
                AlertDialog.Builder(it)
            }
        alertDialog?.setView(LayoutRes.dialogLogout)
        // Both buttons route to private handlers that end in dismiss(). Only the positive button
        // triggers logout.
        alertDialog?.setPositiveButton(StringRes.logout) { dialog, which -> onLogoutConfirmed(dialog, which) }
        alertDialog?.setNegativeButton(android.R.string.no) { dialog, which -> onLogoutCancelled(dialog, which) }

        val dialog: Dialog? = alertDialog?.create()

        dialog?.show()
        dialog?.window?.setBackgroundDrawableResource(ColorRes.dialogBackground)

        // Requires activity to be non-null; otherwise dialog is null and this throws.
        return dialog!!
    }

    private fun onLogoutConfirmed(
        dialogInterface: DialogInterface,
        which: Int,
    ) {
        // activity is cast to SettingsActivity, so this dialog expects that activity as host.
        if (activity != null) {
            (activity as SettingsActivity).logOut()
        }
        dismiss()
    }

    private fun onLogoutCancelled(
        dialogInterface: DialogInterface,
        which: Int,
    ) {
        // Cancel only closes the dialog and leaves the session untouched.
        dismiss()
    }
}
