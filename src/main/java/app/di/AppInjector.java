package app.di;

import cart.CartView;
import dialogs.ArchiveDialogFragment;
import dialogs.SoundDialogFragment;
import login.LoginView;
import login.SplashView;
import prefs.PreferencesFragment;

import com.valsalia.kds.mvp.login.LoginActivity;
import com.valsalia.kds.mvp.login.LoginViewModel;
import com.valsalia.kds.mvp.views.RailActivity;
import com.valsalia.kds.mvp.views.SettingsActivity;

/**
 * Injection entry points for each screen type; every call fills in the fields of the instance
 * passed to it.
 */
public interface AppInjector {
    void inject(LoginView view);
    void inject(RailActivity activity);
    void inject(ArchiveDialogFragment fragment);
    void inject(SettingsActivity activity);
    void inject(PreferencesFragment fragment);

    /**
     * Builds a new view model on each call.
     */
    LoginViewModel loginViewModel();

    void inject(SplashView mainView);

    void inject(LoginActivity loginActivity);

    void inject(SoundDialogFragment fragment);

    void inject(CartView view);
}
