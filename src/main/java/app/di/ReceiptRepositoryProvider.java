/*
 * Turns the OpenReceiptRepository from the source provider into a ReceiptRepository through
 * AppModule.provideReceiptRepository. Each get resolves the source first and then calls the
 * module, rejecting a null result, so a new source value is requested every time.
 */
package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kds.receipt.OpenReceiptRepository;
import kds.receipt.ReceiptRepository;

public final class ReceiptRepositoryProvider implements Factory {
    private final AppModule module;
    private final Provider source;

    public ReceiptRepositoryProvider(AppModule module, Provider source) {
        this.module = module;
        this.source = source;
    }

    public static ReceiptRepositoryProvider create(AppModule module, Provider source) {
        return new ReceiptRepositoryProvider(module, source);
    }

    public static ReceiptRepository provideReceiptRepository(AppModule module, OpenReceiptRepository source) {
        return Preconditions.checkNotNullFromProvides(module.provideReceiptRepository(source));
    }

    @Override
    public ReceiptRepository get() {
        // The cast assumes the source provider yields an OpenReceiptRepository.
        return provideReceiptRepository(module, (OpenReceiptRepository) source.get());
    }
}
