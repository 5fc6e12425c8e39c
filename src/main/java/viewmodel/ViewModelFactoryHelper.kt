package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Tries to create ViewModel passing [extras] object to a viewmodel factory.
 * If the factory doesn't implement that overload, it falls back to creating the ViewModel
 * from the Java class with [extras], and then from the Java class alone.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ViewModel> createViewModel(factory: ViewModelProvider.Factory, modelClass: KClass<T>, extras: Extras): T {
    // Each fallback catches only AbstractMethodError, which a factory without that create overload
    // raises. Any other exception propagates to the caller.
    return try {
        factory.create(modelClass, extras)
    } catch (e: AbstractMethodError) {
        try {
            factory.create(modelClass.java, extras)
        } catch (e: AbstractMethodError) {
            factory.create(modelClass.java)
        }
    } as T
}
