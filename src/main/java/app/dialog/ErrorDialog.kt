package app.dialog

/**
 * Shows one error message with an OK button: a MessageDialog without a title.
 */
class ErrorDialog : MessageDialog() {

    /**
     * Fills this dialog's arguments and returns the same instance; it creates nothing.
     */
    fun newInstance(message: String): ErrorDialog = apply { setMessage(message) }
}
