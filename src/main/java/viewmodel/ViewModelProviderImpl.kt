package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.cache.CacheKeys
import kotlin.reflect.KClass

/**
 * A helper class that provides access to a [ViewModelStore]. This class is used to save and obtain a
 * [ViewModel].
 *
 * New instances are created with the given factory, which receives the default [Extras]
 * together with the key under which the [ViewModel] is stored.
 */
class ViewModelProviderImpl(
    private val viewModelStore: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: Extras,
) {

    /**
     * Returns an existing ViewModel or creates a new one and stores it.
     *
     * @param modelClass The class of the ViewModel
     * @param key Key under which the ViewModel is stored.
     * Default value is the default key, derived from the class
     *
     * @return A view model that is stored in the [ViewModelStore]
     */
    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = CacheKeys.defaultKey(modelClass)
    ): T {
        val viewModel: ViewModel? = viewModelStore[key]

        // isInstance is false for null. A missing entry, or one of another class, therefore falls
        // through to creation and is replaced under key.
        if (modelClass.isInstance(viewModel)) {
            (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel!!)
            //Since we made sure it is of type T, that this is ok to unchecked cast and ignore the warning.
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }

        // A fresh copy per request keeps the key out of defaultExtras.
        val extras = MutableExtras(defaultExtras)
        // Tells the factory which store key the new ViewModel will be kept under.
        extras[CacheKeys.ViewModelKey] = key

        val obtainedViewModel = createViewModel(
            factory,
            modelClass,
            extras
        )
        viewModelStore.put(key, obtainedViewModel)

        return obtainedViewModel
    }
}
