/*
 * Exposes the module's Context through a Factory. get and the static provideContext both call
 * module.getContext on each use and reject null, keeping no value between calls.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ContextProvider implements Factory {
    private final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }

    public static Context provideContext(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.getContext());
    }

    public static ContextProvider create(AppModule module) {
        return new ContextProvider(module);
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
