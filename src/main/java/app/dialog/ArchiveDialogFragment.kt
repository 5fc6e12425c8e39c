package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import app.R
import app.navigation.ScreenNavigator
import app.order.ErrorListener
import com.valsalia.kds.api.OpenReceipt
import com.valsalia.kds.core.BaseApplication
import javax.inject.Inject
import presenter.ArchivePresenter

/**
 * The recall dialog: one row per closed ticket, in the order the presenter gives (newest first),
 * each with a button that recalls it to the rail, and a clear button that asks for confirmation.
 */
class ArchiveDialogFragment : AppCompatDialogFragment(), ErrorListener {

    // Set by ArchiveDialogFragmentInjector, which writes the fields directly.
    @Inject
    lateinit var navigator: ScreenNavigator

    @Inject
    lateinit var presenter: ArchivePresenter

    private lateinit var archiveList: LinearLayout
    private lateinit var clearButton: Button

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        // Must run before any field use: navigator and presenter are lateinit and throw if read
        // first.
        BaseApplication.graph.inject(this)
        // No parent here because the dialog supplies the container.
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_archive, null)
        archiveList = view.findViewById(R.id.archive_list)
        clearButton = view.findViewById(R.id.clear_button)
        // The confirmation finds this dialog again by its "archive" tag and calls archiveOrders().
        clearButton.setOnClickListener { navigator.showArchiveConfirmDialog(requireActivity()) }
        return AlertDialog.Builder(requireActivity())
            .setView(view)
            .create()
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // Reloads on every start, so the list is current after returning to the dialog.
        presenter.loadArchivedOrders()
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    fun showArchivedOrders(list: List<OpenReceipt>) {
        // Rows are rebuilt on each result; an empty list leaves no rows.
        archiveList.removeAllViews()
        val inflater = LayoutInflater.from(archiveList.context)
        list.forEach { receipt ->
            val row = inflater.inflate(R.layout.item_archive, archiveList, false)
            // Titled as on the rail: the ticket's name, or its order number when it has none.
            row.findViewById<TextView>(R.id.ticket_title).text =
                if (receipt.openReceiptName.isEmpty()) receipt.openReceiptOrderNo else receipt.openReceiptName
            // Each button captures its own receipt.
            row.findViewById<View>(R.id.recall_button).setOnClickListener { presenter.recallTicket(receipt) }
            archiveList.addView(row)
        }
    }

    fun setClearEnabled(enabled: Boolean) {
        clearButton.isEnabled = enabled
    }

    /**
     * Nothing is left to clear once a clear has finished; the reload the presenter has already
     * started sets the button again from the fresh list.
     */
    fun clearDone() {
        setClearEnabled(false)
    }

    fun archiveOrders() {
        // Reached from the confirmation dialog, not from the clear button directly.
        presenter.clearCompletedOrders()
    }

    /**
     * Dropped while detached; a host that is not an ErrorListener makes the cast throw
     * ClassCastException.
     */
    override fun onError(error: Throwable) {
        (activity as ErrorListener?)?.onError(error)
    }
}
