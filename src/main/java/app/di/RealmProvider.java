/*
 * The value of the raw Provider is cast to RealmConfiguration, so any other type fails with
 * ClassCastException. A null Realm from the module throws in checkNotNullFromProvides.
 * DaggerAppDependencies wraps this factory in DoubleCheck, so get runs once per component.
 */
package app.di;

import io.realm.kotlin.Realm;
import io.realm.kotlin.RealmConfiguration;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory that opens the Realm from the current configuration on each get.
 */
public final class RealmProvider implements Factory {
    private final AppModule module;
    private final Provider realmConfigProvider;

    public RealmProvider(AppModule module, Provider realmConfigProvider) {
        this.module = module;
        this.realmConfigProvider = realmConfigProvider;
    }

    public static RealmProvider create(AppModule module, Provider realmConfigProvider) {
        return new RealmProvider(module, realmConfigProvider);
    }

    public static Realm provideRealm(AppModule module, RealmConfiguration realmConfig) {
        return Preconditions.checkNotNullFromProvides(module.provideRealm(realmConfig));
    }

    @Override
    public Realm get() {
        return provideRealm(module, (RealmConfiguration) realmConfigProvider.get());
    }
}
