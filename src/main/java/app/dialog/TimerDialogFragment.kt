package app.dialog

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import app.navigation.IdRes
import app.navigation.LayoutRes
import app.navigation.StringRes
import com.google.android.material.textfield.TextInputLayout
import com.valsalia.kds.mvp.views.SettingsActivity

class TimerDialogFragment : AppCompatDialogFragment() {

    companion object Factory {
        /**
         * maxValue caps accepted input at 99999.
         */
        private val typeKey = "dialog_type"
        private val warningKey = "warning"
        private val lateKey = "late"
        /**
         * Inclusive: 99999 is accepted, 100000 rejected.
         */
        private val maxValue = 99999

        /**
         * type chooses what is edited: KEY_LATE shows the late title and value, any other type the
         * warning ones.
         */
        fun newInstance(type: Int, warning: Int, late: Int): TimerDialogFragment {
            val bundle = Bundle()
            bundle.putInt(typeKey, type)
            bundle.putInt(warningKey, warning)
            bundle.putInt(lateKey, late)
            val dialog = TimerDialogFragment()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val inflater = activity?.layoutInflater
        // this.view is still null while the dialog is created, so the layout inflates with no
        // parent.
        val view = inflater!!.inflate(LayoutRes.dialogTimer, this.view as ViewGroup?, false)
        // getInt gives 0 for a missing key; the values are null only when there are no arguments.
        val dialogType = arguments?.getInt(typeKey)
        val lateValue = arguments?.getInt(lateKey)
        val warningValue = arguments?.getInt(warningKey)
        val title = view.findViewById<View>(IdRes.timerTitle) as TextView
        val saveButton = view.findViewById<View>(IdRes.saveButton) as Button
        val cancelButton = view.findViewById<View>(IdRes.cancelButton) as Button
        // A null type, meaning no arguments, falls through to the warning title.
        title.text = if (dialogType != null && dialogType == SettingsActivity.KEY_LATE)
            resources.getString(StringRes.lateTitle)
        else
            resources.getString(StringRes.warningTitle)
        val input = view.findViewById<View>(IdRes.timerInput) as EditText
        val inputLayout = view.findViewById<View>(IdRes.timerInputLayout) as TextInputLayout
        saveButton.setOnClickListener { onSaveClicked(dialogType, input, it) }
        cancelButton.setOnClickListener(this::onCancelClicked)
        // Prefills the field with the value matching the type.
        val inputValue = if (dialogType != null && dialogType == SettingsActivity.KEY_LATE) lateValue.toString() else warningValue.toString()
        input.setText(inputValue)
        // Puts the cursor after the prefilled text.
        input.setSelection(input.text.length)
        // Argument order matters: warningValue becomes firstBound and lateValue becomes
        // secondBound.
        input.addTextChangedListener(ValidationWatcher(inputLayout, saveButton, this, dialogType, warningValue, lateValue))
        return AlertDialog.Builder(activity).setView(view).create()
    }

    /**
     * Runs on every edit and sets both the error text and whether Save is enabled.
     */
    class ValidationWatcher(private val layout: TextInputLayout,
                            private val button: Button,
                            private val dialog: TimerDialogFragment,
                            private val typeValue: Int?,
                            private val firstBound: Int?,
                            private val secondBound: Int?) : TextWatcher {
        /**
         * Rules: empty clears the error and disables Save. Values above 99999 are rejected. For
         * KEY_LATE (late) the value must be at least the warning value. For KEY_WARNING (warning) it
         * must be at most the late value. Any other type accepts any value up to 99999. Example
         * with warning 5 and late 10: late 4 is rejected and 5 accepted; warning 11 is rejected
         * and 10 accepted.
         */
        override fun afterTextChanged(editable: Editable?) {
            // Empty input keeps Save disabled, so Save never has to parse an empty string.
            if (0 == editable.toString().length) {
                layout.error = null
                button.isEnabled = false
                return
            }
            // The field takes digits only; a digit string beyond Int range counts as too large.
            val value = editable.toString().toIntOrNull() ?: Int.MAX_VALUE
            if (value <= maxValue) {
                // Reached only with a non-null type, which comes with the arguments and so with
                // both bounds.
                if (typeValue != null && typeValue == SettingsActivity.KEY_LATE && value < firstBound!!) {
                    layout.error = dialog.resources.getString(StringRes.lateBelowWarningError)
                    button.isEnabled = false
                    return
                }
                // Any type other than KEY_WARNING passes once the late check above is cleared.
                if (typeValue == null || typeValue != SettingsActivity.KEY_WARNING) {
                    layout.error = null
                    button.isEnabled = true
                    return
                }
                // Only KEY_WARNING gets here; secondBound is the late value, so with late 10 the
                // value 10 passes.
                if (value <= secondBound!!) {
                    layout.error = null
                    button.isEnabled = true
                    return
                }
                layout.error = dialog.resources.getString(StringRes.warningAboveLateError)
            } else {
                layout.error = dialog.resources.getString(StringRes.valueTooLargeError)
            }
            // Every rejected value ends here with Save disabled.
            button.isEnabled = false
        }

        override fun beforeTextChanged(charSequence: CharSequence?,
                                       start: Int,
                                       count: Int,
                                       after: Int) { }

        override fun onTextChanged(charSequence: CharSequence?,
                                   start: Int,
                                   before: Int,
                                   count: Int) { }
    }

    /**
     * The text is parsed again here; the watcher keeps Save disabled for empty or too-large input.
     */
    private fun onSaveClicked(typeValue: Int?, input: EditText, view: View) {
        // A null type skips applying the value but still runs dismissAllowingStateLoss().
        if (typeValue != null) {
            (activity as SettingsActivity?)?.applyNumericSetting(input.text.toString().toInt(), typeValue)
        }
        // Allows state loss, so a click after the state has been saved still closes the dialog.
        dismissAllowingStateLoss()
    }

    private fun onCancelClicked(view: View) {
        dismissAllowingStateLoss()
    }
}
