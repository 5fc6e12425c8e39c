package app.dialog;

import app.navigation.ScreenNavigator;
import presenter.RingtonePresenter;

/**
 * The footer binding stores the ScreenNavigator in the fragment's field named ringtoneSettings.
 */
public abstract class StyleBindings {
    public static void setFooterBinding(SoundDialogFragment soundDialogFragment, ScreenNavigator screenNavigator) {
        soundDialogFragment.ringtoneSettings = screenNavigator;
    }

    public static void setHeaderBinding(SoundDialogFragment soundDialogFragment, RingtonePresenter ringtonePresenter) {
        soundDialogFragment.presenter = ringtonePresenter;
    }
}
