/*
 * Each get calls module.provideMixpanel() again and passes the result through
 * checkNotNullFromProvides, which throws on null. The single shared instance comes from the
 * DoubleCheck wrapper in DaggerAppDependencies.
 */
package app.di;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Factory that returns the Mixpanel instance from the module.
 */
public final class MixpanelProvider implements Factory {
    private final AppModule module;

    public MixpanelProvider(AppModule module) {
        this.module = module;
    }

    public static MixpanelProvider create(AppModule module) {
        return new MixpanelProvider(module);
    }

    public static MixpanelAPI provideMixpanel(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideMixpanel());
    }

    @Override
    public MixpanelAPI get() {
        return provideMixpanel(module);
    }
}
