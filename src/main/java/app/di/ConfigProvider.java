/*
 * Wraps AppModule.provideRealmConfig as a Factory. Each get calls the module again and rejects a
 * null result through checkNotNullFromProvides, so nothing is cached here.
 */
package app.di;

import io.realm.kotlin.RealmConfiguration;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ConfigProvider implements Factory {
    private final AppModule module;

    public ConfigProvider(AppModule module) {
        this.module = module;
    }

    public static ConfigProvider create(AppModule module) {
        return new ConfigProvider(module);
    }

    public static RealmConfiguration provideConfig(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideRealmConfig());
    }

    @Override
    public RealmConfiguration get() {
        return provideConfig(module);
    }
}
