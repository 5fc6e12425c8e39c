package app.di;

import io.realm.kotlin.Realm;
import app.core.KdsRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.gson.Gson;

/**
 * Factory for KdsRepository; gson and the Realm are fetched on each get.
 */
public final class KdsRepositoryProvider implements Factory {
    private final AppModule module;
    private final Provider gsonProvider;
    private final Provider realmProvider;
    private final Provider serverUrlProvider;

    public KdsRepositoryProvider(AppModule module, Provider gsonProvider, Provider realmProvider, Provider serverUrlProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.realmProvider = realmProvider;
        this.serverUrlProvider = serverUrlProvider;
    }

    public static KdsRepositoryProvider create(AppModule module, Provider gsonProvider, Provider realmProvider, Provider serverUrlProvider) {
        return new KdsRepositoryProvider(module, gsonProvider, realmProvider, serverUrlProvider);
    }

    /**
     * The server URL provider is passed through unresolved, so the repository decides when to call it.
     */
    public static KdsRepository provideKdsRepository(AppModule module, Gson gson, Realm realm, Provider serverUrlProvider) {
        return Preconditions.checkNotNullFromProvides(module.provideKdsRepository(gson, realm, serverUrlProvider));
    }

    @Override
    public KdsRepository get() {
        // serverUrlProvider is handed over as a Provider and not fetched here.
        return provideKdsRepository(module, (Gson) gsonProvider.get(), (Realm) realmProvider.get(), serverUrlProvider);
    }
}
