package presenter

import app.order.ErrorListener
import logging.Logger

abstract class BasePresenter {
	protected var view: ErrorListener? = null
		private set
	/**
	 * Errors are logged even when no view is attached; the view only sees them while attached.
	 */
	protected val onError: (Throwable) -> Unit = { throwable ->
		Logger.error(throwable)
		view?.showError(throwable)
	}

	open fun attachView(view: ErrorListener) {
		this.view = view
	}

	open fun detachView() {
		view = null
	}
}
