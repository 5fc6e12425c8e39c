package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Factory that returns module.provideName(), passed through Preconditions on every get.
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
        // The module's value goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(module.provideName());
    }

    @Override
    public String get() {
        return provideName(module);
    }
}
