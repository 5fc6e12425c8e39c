package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.google.gson.Gson;

/**
 * Factory that returns the Gson instance from the module on each get.
 */
public final class GsonModuleProvider implements Factory {
    private final AppModule module;

    public GsonModuleProvider(AppModule module) {
        this.module = module;
    }

    public static GsonModuleProvider create(AppModule module) {
        return new GsonModuleProvider(module);
    }

    public static Gson provideGson(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideGson());
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }
}
