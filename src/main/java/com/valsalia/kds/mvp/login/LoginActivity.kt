/*
 * Hosts the login flow, swapping fragments into the root view according to the state of a
 * LoginViewModel obtained from the application graph. While the activity is started, it collects
 * the view model's state and event flows in parallel. A state may carry a navigation event that
 * shows the login fragment or opens the rail screen, and the view model is reset after every
 * state. Each error event shows a long snackbar. The activity also shows the store download dialog
 * and the reset password screen on request.
 */
package com.valsalia.kds.mvp.login

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import app.core.KeyboardUtils
import app.core.ViewModelStoreFactory
import app.navigation.ScreenNavigator
import com.google.android.material.snackbar.Snackbar
import com.valsalia.kds.core.BaseApplication
import login.LoginFragment
import login.StoreDownloadDialog
import app.passwordreset.ResetPasswordFragment
import base.BaseActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() {

  @Inject
  lateinit var navigator: ScreenNavigator

  /**
   * Created lazily on first access, which happens in the collectors launched from onCreate, by a
   * factory that asks the application graph for it.
   */
  private val viewModel: LoginViewModel by viewModels {
    createViewModelFactory()
  }

  override fun applyTheme() {
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
  }

  private fun applyAction(action: LoginViewModel.Event) {
    when (action) {
      is LoginViewModel.Event.ShowError -> {
        Snackbar.make(rootView(),
          action.message,
          Snackbar.LENGTH_LONG)
          .show()
      }
    }
  }

  private fun applyState(state: LoginViewModel.State) {
    state.navigationEvent?.let {
      when (it) {
        LoginViewModel.NavigationEvent.SHOW_LOGIN_SCREEN -> {
          supportFragmentManager.beginTransaction()
            .replace(
              rootView().id,
              LoginFragment(),
              "LoginFragment"
            )
            .commit()
        }
        LoginViewModel.NavigationEvent.SHOW_MAIN_SCREEN -> {
          navigator.openRailScreen(this)
        }
      }
    }
    // Runs after every state, including one with no navigation event.
    viewModel.reset()
  }

  fun showPosInformation() {
    val dialog = StoreDownloadDialog()
    dialog.show(supportFragmentManager, "PosInformationFragment")
  }

  fun showResetPassword(password: String) {
    KeyboardUtils.hideKeyboard(rootView())
    // Unlike the login fragment, this one is added to the back stack, so Back returns to the
    // previous screen.
    supportFragmentManager.beginTransaction()
      .replace(rootView().id,
        ResetPasswordFragment.newInstance(password),
        "ResetPasswordFragment")
      .addToBackStack(null)
      .commit()
  }

  private fun createViewModelFactory(): ViewModelProvider.Factory {
    return ViewModelStoreFactory { provideViewModel() }
  }

  private fun provideViewModel(): ViewModel {
    return BaseApplication.graph.loginViewModel()
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection runs before collection starts, so navigator is set before any state can call
    // openRailScreen.
    BaseApplication.graph.inject(this)
    lifecycle.coroutineScope.launch {
      // Collection stops when the activity drops below STARTED and restarts when it returns, so
      // fragment transactions and snackbars never run while the activity is stopped.
      lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          viewModel.state.collect {
            applyState(it)
          }
        }
        launch {
          viewModel.events.collect {
            applyAction(it)
          }
        }
      }
    }
  }
}
