/*
 * Exposes the module's ScreenNavigator as a Factory. get delegates to the static provideNavigator,
 * which calls the module every time and throws on null, keeping no instance of its own.
 */
package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.navigation.ScreenNavigator;

public final class NavigatorProvider implements Factory {
    private final AppModule module;

    public NavigatorProvider(AppModule module) {
        this.module = module;
    }

    public static NavigatorProvider create(AppModule module) {
        return new NavigatorProvider(module);
    }

    public static ScreenNavigator provideNavigator(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideScreenNavigator());
    }

    @Override
    public ScreenNavigator get() {
        return provideNavigator(module);
    }
}
