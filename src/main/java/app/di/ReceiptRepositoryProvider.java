package app.di;

import inject.Checks;
import inject.Factory;
import provider.Provider;
import receipts.ReceiptRepository;
import receipts.ReceiptSource;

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

    public static ReceiptRepository provideReceiptRepository(AppModule module, ReceiptSource source2) {
        return Checks.requireProvidedValue(module.provideReceiptRepository(source2));
    }

    @Override
    public ReceiptRepository get() {
        return provideReceiptRepository(module, (ReceiptSource) source.get());
    }
}
