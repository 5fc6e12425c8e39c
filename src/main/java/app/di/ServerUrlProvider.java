package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Factory that returns module.provideServerUrl(), passed through Preconditions on every get.
 */
public final class ServerUrlProvider implements Factory {
    private final ServerUrlModule module;

    public ServerUrlProvider(ServerUrlModule module) {
        this.module = module;
    }

    public static ServerUrlProvider create(ServerUrlModule module) {
        return new ServerUrlProvider(module);
    }

    public static String provideServerUrl(ServerUrlModule module) {
        // The module's value goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(module.provideServerUrl());
    }

    @Override
    public String get() {
        // Not cached: every get reads the string resource again through the module.
        return provideServerUrl(module);
    }
}
