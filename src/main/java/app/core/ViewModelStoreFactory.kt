package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A view-model factory that takes the instance from the given function.
 */
class ViewModelStoreFactory(private val create: () -> ViewModel) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so create must return the requested class or the caller fails with
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
}
