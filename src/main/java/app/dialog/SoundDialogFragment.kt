/*
 * Lets the user pick a ringtone from a list and save it through the injected RingtonePresenter.
 * onCreateDialog sets up the list, the adapter and the buttons, and only then injects the
 * presenter and navigator. onStart binds this fragment to the presenter and onStop detaches it.
 * Tapping an item forwards its title and uri to the presenter, and Save asks the presenter to
 * persist the choice. The public methods showSounds, setCurrentRingtone and dismissSelf let a
 * caller refresh the list or close the dialog.
 */
package app.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.SoundAdapter
import app.navigation.BoolRes
import app.navigation.ColorRes
import app.navigation.IdRes
import app.navigation.LayoutRes
import app.navigation.ScreenNavigator
import app.navigation.DimenRes
import app.navigation.StyleRes
import app.order.ErrorListener
import com.valsalia.kds.core.BaseApplication
import javax.inject.Inject
import logging.Logger
import presenter.RingtonePresenter
import io.reactivex.rxjava3.disposables.Disposable

class SoundDialogFragment : AppCompatDialogFragment(), ErrorListener {

    /**
     * This is disposed with a null-safe call in onStop, so it may stay unset.
     */
    private var loader: Disposable? = null

    lateinit var cancelButton: Button
    lateinit var saveButton: Button

    @Inject
    lateinit var presenter: RingtonePresenter

    lateinit var adapter: SoundAdapter

    @Inject
    lateinit var navigator: ScreenNavigator

    lateinit var soundList: RecyclerView

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {

        val inflater = activity?.layoutInflater
        val view = inflater!!.inflate(LayoutRes.dialogSound, this.view as ViewGroup?, false)

        soundList = view.findViewById(IdRes.soundList)

        soundList.layoutManager = LinearLayoutManager(context)
        // The adapter calls onSoundSelected with the tapped item. showSounds later scrolls to the
        // adapter's getSelectedPosition.
        adapter = SoundAdapter(requireContext(), this::onSoundSelected)

        soundList.adapter = adapter

        saveButton = view.findViewById(IdRes.saveButton)
        cancelButton = view.findViewById(IdRes.cancelButton)
        saveButton.setOnClickListener { view -> onSaveClicked(view) }
        cancelButton.setOnClickListener(this::onCancelClicked)
        // setOnClickListener replaces the listener set on the line above, so cancel taps reach
        // onCloseClicked. Both handlers call onBackPressed on the dialog.
        view.findViewById<Button>(IdRes.cancelButton).setOnClickListener(this::onCloseClicked)
        setStyle(STYLE_NO_TITLE, StyleRes.dialogTheme)

        // presenter and navigator are lateinit and unset until this call; touching them
        // earlier throws UninitializedPropertyAccessException.
        BaseApplication.graph.inject(this)

        // The !! throws when there is no activity, but the inflater!! above would already have
        // thrown in that case.
        return activity?.let {
            AlertDialog.Builder(it)
                .setView(view)
                .create()
        }!!
    }

    private fun onSoundSelected(item: SoundAdapter.SoundItem) {
        presenter.selectRingtone(Pair(item.title, item.uri))
    }

    private fun onSaveClicked(view: View) {
        if (activity != null) {
            // The save button only saves the selected ringtone, and only while activity is non-null.
            presenter.saveRingtone()
        }
    }

    private fun onCancelClicked(view: View) {
        // This closes the dialog through back-press handling rather than dismiss(). With no dialog
        // it does nothing.
        dialog?.onBackPressed()
    }

    private fun onCloseClicked(view: View) {
        dialog?.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // When the boolean resource is true, the width wraps content. Otherwise it is this pixel
        // dimension truncated by toInt(), so 480.6 becomes 480. The height always fills the
        // parent.
        val width: Float = resources.getDimension(DimenRes.dialogWidth)
        if (resources.getBoolean(BoolRes.dialogWrapContent)) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(ColorRes.dialogBackground)))
    }

    override fun onStart() {
        super.onStart()
        presenter.bindView(this)
    }

    override fun onStop() {
        // Pairs with bindView in onStart; loader and presenter are released before the superclass call.
        loader?.dispose()
        presenter.detachView()
        super.onStop()
    }

    fun dismissSelf() {
        dialog?.onBackPressed()
    }

    fun setCurrentRingtone(currentRingtone: String?) {
        adapter.setCurrentRingtone(currentRingtone)
        // notifyDataSetChanged redraws every row, so both the old and the new current ringtone
        // rows update.
        adapter.notifyDataSetChanged()
    }

    override fun onError(error: Throwable) {
        // The host activity must implement ErrorListener, or the cast throws ClassCastException.
        if (activity != null) {
            (activity as ErrorListener).onError(error)
        }
    }

    fun showSounds(list: List<SoundAdapter.SoundItem>) {
        adapter.setItems(list)
        // The items must be set first, because the scroll target is read from the adapter after
        // the update.
        soundList.scrollToPosition(adapter.getSelectedPosition())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This is logged on every dismissal, including back presses and both cancel handlers.
        Logger.logScreen("sound_selected_screen")
    }
}
