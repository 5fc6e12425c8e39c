package app.di;

import io.realm.kotlin.Realm;
import app.core.KdsRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.gson.Gson;

/**
 * Factory for KdsRepository; gson and the config source are fetched on each get.
 */
public final class KdsRepositoryProvider implements Factory {
    private final AppModule module;
    private final Provider gsonProvider;
    private final Provider configSourceProvider;
    private final Provider cacheRepository;

    public KdsRepositoryProvider(AppModule module, Provider gsonProvider2, Provider configSourceProvider2, Provider cacheRepository2) {
        this.module = module;
        this.gsonProvider = gsonProvider2;
        this.configSourceProvider = configSourceProvider2;
        this.cacheRepository = cacheRepository2;
    }

    public static KdsRepositoryProvider create(AppModule module, Provider gsonProvider2, Provider configSourceProvider2, Provider cacheRepository2) {
        return new KdsRepositoryProvider(module, gsonProvider2, configSourceProvider2, cacheRepository2);
    }

    /**
     * The cache provider is passed through unresolved, so the repository decides when to call it.
     */
    public static KdsRepository provideKdsRepository(AppModule module, Gson gson2, Realm configSource, Provider cacheRepository2) {
        return Preconditions.checkNotNullFromProvides(module.provideDataRepository(gson2, configSource, cacheRepository2));
    }

    @Override
    public KdsRepository get() {
        // cacheRepository is handed over as a Provider and not fetched here.
        return provideKdsRepository(module, (Gson) gsonProvider.get(), (Realm) configSourceProvider.get(), cacheRepository);
    }
}
