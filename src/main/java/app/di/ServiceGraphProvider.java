package app.di;

import graph.ServiceGraph;
import inject.Checks;
import inject.Factory;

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

    public static ServiceGraph provideGraph(AppModule module) {
        return Checks.requireProvidedValue(module.provideGraph());
    }

    @Override
    public ServiceGraph get() {
        return provideGraph(module);
    }
}
