package app.di;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Factory that returns the service graph from the module.
 */
public final class ServiceGraphProvider implements Factory {
    private final AppModule module;

    public ServiceGraphProvider(AppModule module) {
        this.module = module;
    }

    public static ServiceGraphProvider create(AppModule module) {
        return new ServiceGraphProvider(module);
    }

    public static MixpanelAPI provideGraph(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideMixpanel());
    }

    @Override
    public MixpanelAPI get() {
        return provideGraph(module);
    }
}
