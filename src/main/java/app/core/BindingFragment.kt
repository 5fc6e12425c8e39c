package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The binding exists only between onCreateView and onDestroyView; requireBinding throws outside
 * that window.
 */
abstract class BindingFragment<VB : ViewBinding> : Fragment() {

  private var binding: VB? = null

  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): VB

  protected val requireBinding: VB
    get() = requireNotNull(binding)

  protected open fun onBindingReady(binding: VB) = Unit

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    onBindingReady(requireBinding)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    binding = createBinding(inflater, container, savedInstanceState).also { binding = it }
    return requireBinding.root
  }

  override fun onDestroyView() {
    // Cleared before super so the fragment never holds views after they are destroyed.
    binding = null
    super.onDestroyView()
  }
}
