package app.di;

import config.Config;
import config.ConfigSource;
import inject.Checks;
import inject.Factory;
import provider.Provider;

/**
 * Factory that builds a config source from the current Config on each get.
 */
public final class ConfigSourceProvider implements Factory {
    private final AppModule module;
    private final Provider config;

    public ConfigSourceProvider(AppModule module, Provider config2) {
        this.module = module;
        this.config = config2;
    }

    public static ConfigSourceProvider create(AppModule module, Provider config2) {
        return new ConfigSourceProvider(module, config2);
    }

    public static ConfigSource provideConfigSource(AppModule module, Config config2) {
        return Checks.requireProvidedValue(module.provideConfigSource(config2));
    }

    @Override
    public ConfigSource get() {
        return provideConfigSource(module, (Config) config.get());
    }
}
