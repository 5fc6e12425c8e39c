/*
 * Holds the attached view and shares an error callback that logs each throwable and passes it to
 * any attached view.
 */
package presenter

import app.order.ErrorListener
import logging.Logger

abstract class BasePresenter<V : ErrorListener> {
	protected var view: V? = null
		private set
	protected val onError: (Throwable) -> Unit = { throwable ->
		Logger.error(throwable)
		view?.onError(throwable)
	}

	open fun attachView(view: V) {
		this.view = view
	}

	open fun detachView() {
		view = null
	}
}
