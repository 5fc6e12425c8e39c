/*
 * Static helpers that fill an ArchiveDialogFragment from outside: one sets its navigator field and
 * the other its presenter field, each by plain assignment with no checks.
 */
package app.dialog;

import app.navigation.ScreenNavigator;
import presenter.ArchivePresenter;

public abstract class ArchiveDialogFragmentInjector {
    public static void injectNavigator(ArchiveDialogFragment archiveDialogFragment, ScreenNavigator screenNavigator) {
        archiveDialogFragment.navigator = screenNavigator;
    }

    public static void injectPresenter(ArchiveDialogFragment archiveDialogFragment, ArchivePresenter archivePresenter) {
        archiveDialogFragment.presenter = archivePresenter;
    }
}
