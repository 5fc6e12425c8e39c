/*
 * Base fragment that builds its ViewBinding through the subclass's createBinding in onCreateView,
 * passes it to onBindingReady from onViewCreated, and drops it in onDestroyView.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The binding exists only between onCreateView and onDestroyView; binding throws outside
 * that window.
 */
abstract class BindingFragment<VB : ViewBinding> : Fragment() {

  private var _binding: VB? = null

  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): VB

  protected val binding: VB
    get() = requireNotNull(_binding)

  protected open fun onBindingReady(binding: VB) = Unit

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // onCreateView has set the binding by now, so subclasses can wire views in onBindingReady.
    onBindingReady(binding)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    _binding = createBinding(inflater, container, savedInstanceState)
    return binding.root
  }

  override fun onDestroyView() {
    // Cleared before super so the destroyed view hierarchy is not held while the fragment lives
    // on.
    _binding = null
    super.onDestroyView()
  }
}
