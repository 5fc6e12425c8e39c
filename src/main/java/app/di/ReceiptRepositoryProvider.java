package app.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import kds.receipt.OpenReceiptRepository;
import kds.receipt.ReceiptRepository;

/**
 * Factory that builds a receipt repository from the receipt source on each get.
 */
public final class ReceiptRepositoryProvider implements Factory {
    private final AppModule module;
    private final Provider source;

    public ReceiptRepositoryProvider(AppModule module, Provider source2) {
        this.module = module;
        this.source = source2;
    }

    public static ReceiptRepositoryProvider create(AppModule module, Provider source2) {
        return new ReceiptRepositoryProvider(module, source2);
    }

    public static ReceiptRepository provideReceiptRepository(AppModule module, OpenReceiptRepository source2) {
        return Preconditions.checkNotNullFromProvides(module.provideReceiptRepository(source2));
    }

    @Override
    public ReceiptRepository get() {
        return provideReceiptRepository(module, (OpenReceiptRepository) source.get());
    }
}
