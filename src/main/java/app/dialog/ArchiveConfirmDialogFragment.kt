/*
 * Shows a confirmation dialog for archiving. On confirm, it asks the fragment tagged "archive" to
 * archive orders and then closes itself. onCreateDialog builds the dialog in one of two ways,
 * chosen by API level. From Lollipop on, the builder gets a layout resource and its own positive
 * and negative buttons. Below Lollipop, the inflated layout's title, message and buttons are
 * filled in and wired to click handlers. On both paths, confirm does the same lookup and dismiss,
 * and cancel only dismisses.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import app.navigation.IdRes
import app.navigation.LayoutRes
import app.navigation.StringRes

class ArchiveConfirmDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val alertDialog = android.app.AlertDialog.Builder(activity)
        val inflater = activity?.layoutInflater
        // inflater!! throws if the fragment has no activity. The view is inflated on every API
        // level.
        val view = inflater!!.inflate(LayoutRes.dialogArchiveConfirm, this.view as ViewGroup?, false)
        val title = view.findViewById<View>(IdRes.archiveTitle) as TextView
        val contentMessage = view.findViewById<View>(IdRes.archiveMessage) as TextView
        val archiveButton = view.findViewById<View>(IdRes.archiveButton) as Button
        val cancelButton = view.findViewById<View>(IdRes.archiveCancelButton) as Button

        // On API 21 and up, the builder inflates the layout from its resource id and supplies its
        // own buttons. The title, message and buttons found above are filled in only in the else
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog.setView(LayoutRes.dialogArchiveMessage)
            alertDialog.setPositiveButton(StringRes.archive) { dialog, which -> onArchiveConfirmed(dialog, which) }
            alertDialog.setNegativeButton(android.R.string.no) { dialog, which -> onArchiveCancelled(dialog, which) }
        } else {
            title.text = resources.getString(StringRes.archiveTitle)
            contentMessage.text = resources.getString(StringRes.archiveMessage)
            archiveButton.setOnClickListener(this::onArchiveClicked)
            cancelButton.setOnClickListener(this::onCancelClicked)
        }

        // This repeats the API check above, so the returned dialog always matches the branch that
        // set it up.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog.create()
        } else {
            android.app.AlertDialog.Builder(activity).setView(view).create()
        }
    }

    private fun onArchiveConfirmed(dialogInterface: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        // The archive work belongs to the fragment tagged "archive"; if none is found, or it has
        // another type, confirming only runs dismiss().
        val fragment = fragmentManager?.findFragmentByTag("archive")
        if (fragment != null && fragment is ArchiveDialogFragment) {
            fragment.archiveOrders()
        }
        dismiss()
    }

    private fun onArchiveCancelled(dialogInterface: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        dismiss()
    }

    /**
     * This is the pre-Lollipop in-layout button's version of onArchiveConfirmed, with the same tag
     * lookup followed by dismiss().
     */
    private fun onArchiveClicked(view: View) {
        val fragment = fragmentManager?.findFragmentByTag("archive")
        if (fragment != null && fragment is ArchiveDialogFragment) {
            fragment.archiveOrders()
        }
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }
}
