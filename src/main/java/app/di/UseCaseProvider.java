/*
 * Supplies an AnalyticsInteractor built by AppModule.provideAnalyticsInteractor from a
 * KdsRepository. get resolves the repository provider on each call and routes the result through
 * the static provideUseCase, which throws when the module returns null; nothing is cached.
 */
package app.di;

import app.core.KdsRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import usecase.AnalyticsInteractor;

public final class UseCaseProvider implements Factory {
    private final AppModule module;
    private final Provider kdsRepository;

    public UseCaseProvider(AppModule module, Provider kdsRepository) {
        this.module = module;
        this.kdsRepository = kdsRepository;
    }

    public static AnalyticsInteractor provideUseCase(AppModule module, KdsRepository kdsRepository) {
        // The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(module.provideAnalyticsInteractor(kdsRepository));
    }

    public static UseCaseProvider create(AppModule module, Provider kdsRepository) {
        return new UseCaseProvider(module, kdsRepository);
    }

    @Override
    public AnalyticsInteractor get() {
        // A repository is requested from the provider again before every module call.
        return provideUseCase(module, (KdsRepository) kdsRepository.get());
    }
}
