package app.di;

import io.realm.kotlin.Realm;
import io.realm.kotlin.RealmConfiguration;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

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

    public static Realm provideConfigSource(AppModule module, RealmConfiguration config2) {
        return Preconditions.checkNotNullFromProvides(module.provideRealm(config2));
    }

    @Override
    public Realm get() {
        return provideConfigSource(module, (RealmConfiguration) config.get());
    }
}
