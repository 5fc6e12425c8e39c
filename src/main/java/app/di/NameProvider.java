package app.di;

import inject.Checks;
import inject.Factory;

/**
 * Factory that returns module.provideName(), passed through Checks on every get.
 */
public final class NameProvider implements Factory {
    private final NameModule module;

    public NameProvider(NameModule module) {
        this.module = module;
    }

    public static NameProvider create(NameModule module) {
        return new NameProvider(module);
    }

    public static String provideName(NameModule module) {
        // The module's value goes through Checks.requireProvidedValue before it is returned.
        return Checks.requireProvidedValue(module.provideName());
    }

    @Override
    public String get() {
        return provideName(module);
    }
}
