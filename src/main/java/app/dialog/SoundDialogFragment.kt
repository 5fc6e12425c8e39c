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
import app.navigation.ArrayRes
import app.navigation.DimenRes
import app.navigation.DrawableRes
import app.navigation.LayoutRes
import app.navigation.ScreenNavigator
import app.navigation.StringRes
import app.navigation.XmlRes
import app.order.ErrorListener
import com.valsalia.kds.core.BaseApplication
import javax.inject.Inject
import logging.Logger
import model.SoundSelection
import presenter.RingtonePresenter
import reactive.Disposable

class SoundDialogFragment : AppCompatDialogFragment(), ErrorListener {

    private var loader: Disposable? = null

    lateinit var cancelButton: Button
    lateinit var saveButton: Button

    @Inject
    lateinit var presenter: RingtonePresenter

    lateinit var adapter: SoundAdapter

    @Inject
    lateinit var ringtoneSettings: ScreenNavigator

    lateinit var soundList: RecyclerView

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {

        val inflater = j()?.layoutInflater
        val view = inflater!!.inflate(LayoutRes.dialogSound, V() as ViewGroup?, false)

        soundList = view.findViewById(DrawableRes.soundList)

        val context = r()
        val linearLayoutManager = LinearLayoutManager(context)
        soundList.layoutManager = linearLayoutManager
        // Selecting a row only passes the choice to the presenter.
        adapter = SoundAdapter(p1(), this::onSoundSelected)

        soundList.adapter = adapter

        saveButton = view.findViewById(DrawableRes.saveButton)
        cancelButton = view.findViewById(DrawableRes.cancelButton)
        saveButton.setOnClickListener { view -> onSaveClicked(view) }
        cancelButton.setOnClickListener(this::onCancelClicked)
        // A view keeps one click listener, so onCloseClicked replaces onCancelClicked on this
        // button; both make the same call.
        view.findViewById<Button>(DrawableRes.cancelButton).setOnClickListener(this::onCloseClicked)
        // style 1: dialog without a title
        setStyle(1, XmlRes.dialogTheme)

        // presenter and ringtoneSettings are lateinit and unset until this call; touching them
        // earlier throws UninitializedPropertyAccessException.
        BaseApplication.appComponent().inject(this)

        return j()?.let {
            AlertDialog.Builder(it)
                .l(view)
                .a()
        }!!
    }

    private fun onSoundSelected(item: SoundAdapter.SoundItem) {
        presenter.selectRingtone(SoundSelection(item.title, item.uri))
    }

    private fun onSaveClicked(view: View) {
        if (j() != null) {
            // The save button only plays the selected ringtone, and only while j() is non-null.
            presenter.playRingtone()
        }
    }

    private fun onCancelClicked(view: View) {
        I1()?.onBackPressed()
    }

    private fun onCloseClicked(view: View) {
        I1()?.onBackPressed()
    }

    override fun J0() {
        super.J0()
        val width: Float = N().getDimension(StringRes.dialogWidth)
        // When the boolean resource is true the width wraps content, otherwise it uses the
        // dimension; the height always fills the parent.
        if (N().getBoolean(ArrayRes.arrayId)) {
            I1()?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            I1()?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        }
        I1()?.window?.setBackgroundDrawable(ColorDrawable(N().getColor(DimenRes.dialogBackground)))
    }

    override fun L0() {
        super.L0()
        presenter.bindView(this)
    }

    override fun M0() {
        // Pairs with bindView in L0; loader and presenter are released before the superclass call.
        loader?.dispose()
        presenter.detachView()
        super.M0()
    }

    fun dismissSelf() {
        I1()?.onBackPressed()
    }

    fun setCurrentRingtone(currentRingtone: String) {
        adapter.setCurrentRingtone(currentRingtone)
        adapter.i()
    }

    override fun onError(error: Throwable) {
        if (j() != null) {
            (j() as ErrorListener).onError(error)
        }
    }

    fun showSounds(list: List<SoundAdapter.SoundItem>) {
        adapter.setItems(list)
        // The selected position is read after setItems so it refers to the new list.
        soundList.r1(adapter.getSelectedPosition())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Logged on every dismissal, whichever button closed the dialog.
        Logger.logScreen("sound_selected_screen")
    }
}
