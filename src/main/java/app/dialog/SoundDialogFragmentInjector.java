package app.dialog;

import app.navigation.ScreenNavigator;
import presenter.RingtonePresenter;

/**
 * The navigator injector stores the ScreenNavigator in the fragment's field named navigator.
 */
public abstract class SoundDialogFragmentInjector {
    public static void injectNavigator(SoundDialogFragment soundDialogFragment, ScreenNavigator screenNavigator) {
        soundDialogFragment.navigator = screenNavigator;
    }

    /**
     * Assigns the field directly, so the fragment's presenter must be visible in this package.
     */
    public static void injectPresenter(SoundDialogFragment soundDialogFragment, RingtonePresenter ringtonePresenter) {
        soundDialogFragment.presenter = ringtonePresenter;
    }
}
