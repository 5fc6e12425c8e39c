package app.di;

import app.core.KdsRepository;
import inject.Checks;
import inject.Factory;
import provider.Provider;
import usecase.UseCase;

/**
 * Factory that builds a use case from the repository provider on each get.
 */
public final class UseCaseProvider implements Factory {
    private final AppModule module;
    private final Provider kdsRepository;

    public UseCaseProvider(AppModule module, Provider kdsRepository) {
        this.module = module;
        this.kdsRepository = kdsRepository;
    }

    public static UseCase provideUseCase(AppModule module, KdsRepository kdsRepository) {
        // The module's result goes through Checks.requireProvidedValue before it is returned.
        return Checks.requireProvidedValue(module.provideUseCase(kdsRepository));
    }

    public static UseCaseProvider create(AppModule module, Provider kdsRepository) {
        return new UseCaseProvider(module, kdsRepository);
    }

    @Override
    public UseCase get() {
        return provideUseCase(module, (KdsRepository) kdsRepository.get());
    }
}
