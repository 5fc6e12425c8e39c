/*
 * Builds a ServiceManager from five services through ServiceFactories.ServiceManagerFactory rather
 * than an AppModule, which is why the class keeps no module field. get resolves all five providers
 * on each call and passes them to the static provideServiceManager, which rejects a null result.
 * Nothing is cached here, so every get asks the factory again with whatever the providers return
 * at that moment.
 */
package app.di;

import app.core.AnalyticsService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.kitchen.BroadcastDiscovery;
import app.kitchen.KitchenTicketService;
import app.kitchen.PosService;
import app.kitchen.ReceiptSyncService;
import app.kitchen.ServiceManager;
import javax.inject.Provider;

public final class ServiceManagerProvider implements Factory {
    /**
     * Held as providers, not values, so each service is fetched only when get runs.
     */
    private final Provider receiptSyncService;
    private final Provider analyticsService;
    private final Provider broadcastDiscovery;
    private final Provider posService;
    private final Provider kitchenTicketService;

    public ServiceManagerProvider(Provider receiptSyncService, Provider analyticsService, Provider broadcastDiscovery, Provider posService, Provider kitchenTicketService) {
        this.receiptSyncService = receiptSyncService;
        this.analyticsService = analyticsService;
        this.broadcastDiscovery = broadcastDiscovery;
        this.posService = posService;
        this.kitchenTicketService = kitchenTicketService;
    }

    public static ServiceManagerProvider create(Provider receiptSyncService, Provider analyticsService, Provider broadcastDiscovery, Provider posService, Provider kitchenTicketService) {
        return new ServiceManagerProvider(receiptSyncService, analyticsService, broadcastDiscovery, posService, kitchenTicketService);
    }

    public static ServiceManager provideServiceManager(ReceiptSyncService receiptSyncService, AnalyticsService analyticsService, BroadcastDiscovery broadcastDiscovery, PosService posService, KitchenTicketService kitchenTicketService) {
        // The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(ServiceFactories.ServiceManagerFactory.createServiceManager(receiptSyncService, analyticsService, broadcastDiscovery, posService, kitchenTicketService));
    }

    @Override
    public ServiceManager get() {
        // Providers are resolved in parameter order: receipt sync, analytics, broadcast discovery,
        // POS, kitchen ticket. If one throws, the later ones are never asked.
        return provideServiceManager((ReceiptSyncService) receiptSyncService.get(), (AnalyticsService) analyticsService.get(), (BroadcastDiscovery) broadcastDiscovery.get(), (PosService) posService.get(), (KitchenTicketService) kitchenTicketService.get());
    }
}
