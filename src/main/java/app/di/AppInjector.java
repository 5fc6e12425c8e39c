/*
 * Lists the screens and dialogs whose fields the component can fill, one inject overload for each.
 * It also exposes loginViewModel, which the implementation in DaggerAppComponent builds anew on
 * every call instead of filling an existing object.
 */
package app.di;

import app.dialog.ArchiveDialogFragment;
import app.dialog.SoundDialogFragment;
import app.passwordreset.ResetPasswordFragment;
import login.LoginFragment;
import login.StoreDownloadDialog;

import com.valsalia.kds.mvp.login.LoginActivity;
import com.valsalia.kds.mvp.login.LoginViewModel;
import com.valsalia.kds.mvp.views.RailActivity;
import com.valsalia.kds.mvp.views.SettingsActivity;

public interface AppInjector {
    void inject(LoginFragment view);
    void inject(RailActivity activity);
    void inject(ArchiveDialogFragment fragment);
    void inject(SettingsActivity activity);

    LoginViewModel loginViewModel();

    void inject(StoreDownloadDialog dialog);

    void inject(LoginActivity loginActivity);

    void inject(SoundDialogFragment fragment);

    void inject(ResetPasswordFragment view);
}
