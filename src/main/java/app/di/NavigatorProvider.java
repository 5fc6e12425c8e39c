package app.di;

import inject.Checks;
import inject.Factory;
import app.navigation.ScreenNavigator;

/**
 * Factory that returns the screen navigator from the module.
 */
public final class NavigatorProvider implements Factory {
    private final AppModule module;

    public NavigatorProvider(AppModule module) {
        this.module = module;
    }

    public static NavigatorProvider create(AppModule module) {
        return new NavigatorProvider(module);
    }

    public static ScreenNavigator provideNavigator(AppModule module) {
        return Checks.requireProvidedValue(module.provideNavigator());
    }

    @Override
    public ScreenNavigator get() {
        return provideNavigator(module);
    }
}
