/*
 * onCreateView builds the binding through the subclass's createBinding, stores it and returns its
 * root. onViewCreated then passes the same binding to the onBindingReady hook, which does nothing
 * unless a subclass overrides it. onDestroyView drops it again before the superclass runs.
 */
package app.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * DialogFragment twin of BindingFragment: the binding's root becomes the dialog's content, and
 * binding exists only between onCreateView and onDestroyView.
 */
abstract class BindingDialog<VB : ViewBinding> : DialogFragment() {

  private var _binding: VB? = null

  abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): VB

  /**
   * requireNotNull throws IllegalArgumentException when this is read before onCreateView or after
   * onDestroyView.
   */
  protected val binding: VB
    get() = requireNotNull(_binding)

  protected open fun onBindingReady(binding: VB) = Unit

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    onBindingReady(binding)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    _binding = createBinding(inflater, container, savedInstanceState)
    return binding.root
  }

  override fun onDestroyView() {
    // Clearing it lets the dialog fragment outlive its view without keeping the old views alive.
    _binding = null
    super.onDestroyView()
  }
}
