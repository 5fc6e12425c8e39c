package app.di;

import config.Config;
import inject.Checks;
import inject.Factory;

/**
 * Factory that returns the configuration from the module.
 */
public final class ConfigProvider implements Factory {
    private final AppModule module;

    public ConfigProvider(AppModule module) {
        this.module = module;
    }

    public static ConfigProvider create(AppModule module) {
        return new ConfigProvider(module);
    }

    public static Config provideConfig(AppModule module) {
        return Checks.requireProvidedValue(module.provideConfig());
    }

    @Override
    public Config get() {
        return provideConfig(module);
    }
}
