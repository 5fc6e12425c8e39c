/*
 * Adapts AppModule.provideBroadcastDiscovery to a Factory. get resolves the repository and Gson
 * providers on every call and passes both to the static provide method, so the module is asked
 * again each time. The static create and provide methods let callers build the factory, or get a
 * value, without holding Provider instances.
 */
package app.di;

import app.core.KdsRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.kitchen.BroadcastDiscovery;
import javax.inject.Provider;

import com.google.gson.Gson;

public final class BroadcastDiscoveryProvider implements Factory {
    private final AppModule module;
    private final Provider kdsRepository;
    private final Provider gson;

    public BroadcastDiscoveryProvider(AppModule module, Provider kdsRepository, Provider gson) {
        this.module = module;
        this.kdsRepository = kdsRepository;
        this.gson = gson;
    }

    public static BroadcastDiscovery provideBroadcastDiscovery(AppModule module, KdsRepository kdsRepository, Gson gson) {
        // The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(module.provideBroadcastDiscovery(kdsRepository, gson));
    }

    public static BroadcastDiscoveryProvider create(AppModule module, Provider kdsRepository, Provider gson) {
        return new BroadcastDiscoveryProvider(module, kdsRepository, gson);
    }

    @Override
    public BroadcastDiscovery get() {
        // Both providers are resolved before the module runs, repository first; an unexpected type
        // fails at the cast with ClassCastException.
        return provideBroadcastDiscovery(module, (KdsRepository) kdsRepository.get(), (Gson) gson.get());
    }
}
