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

    public KdsRepositoryProvider(AppModule module, Provider gsonProvider2, Provider realmProvider2, Provider serverUrlProvider2) {
        this.module = module;
        this.gsonProvider = gsonProvider2;
        this.realmProvider = realmProvider2;
        this.serverUrlProvider = serverUrlProvider2;
    }

    public static KdsRepositoryProvider create(AppModule module, Provider gsonProvider2, Provider realmProvider2, Provider serverUrlProvider2) {
        return new KdsRepositoryProvider(module, gsonProvider2, realmProvider2, serverUrlProvider2);
    }

    /**
     * The server URL provider is passed through unresolved, so the repository decides when to call it.
     */
    public static KdsRepository provideKdsRepository(AppModule module, Gson gson2, Realm realm, Provider serverUrlProvider2) {
        return Preconditions.checkNotNullFromProvides(module.provideKdsRepository(gson2, realm, serverUrlProvider2));
    }

    @Override
    public KdsRepository get() {
        // serverUrlProvider is handed over as a Provider and not fetched here.
        return provideKdsRepository(module, (Gson) gsonProvider.get(), (Realm) realmProvider.get(), serverUrlProvider);
    }
}
