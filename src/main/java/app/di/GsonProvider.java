/*
 * Hands out the module's Gson through a Factory. Each get calls provideGson on the module again,
 * so whether instances are shared is up to the module, and a null result throws.
 */
package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.google.gson.Gson;

public final class GsonProvider implements Factory {
    private final AppModule module;

    public GsonProvider(AppModule module) {
        this.module = module;
    }

    public static GsonProvider create(AppModule module) {
        return new GsonProvider(module);
    }

    public static Gson provideGson(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideGson());
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }
}
