/*
 * Builds the ServiceManager from five services and splits them into two lists. The analytics
 * service sits alone in the first list. The receipt sync, broadcast discovery, POS and kitchen
 * ticket services go in the second, in that order.
 */
package app.di

import app.core.AnalyticsService
import app.kitchen.BroadcastDiscovery
import app.kitchen.KitchenTicketService
import app.kitchen.PosService
import app.kitchen.ReceiptSyncService
import app.kitchen.Service
import app.kitchen.ServiceManager

/**
 * Groups the factory under a named companion object, so it is called as
 * ServiceFactories.ServiceManagerFactory.createServiceManager or
 * ServiceFactories.createServiceManager.
 */
abstract class ServiceFactories {
    companion object ServiceManagerFactory {
        fun createServiceManager(
            removeArchivedReceiptsService: ReceiptSyncService,
            mixPanelService: AnalyticsService,
            broadcastService: BroadcastDiscovery,
            posService: PosService,
            analyticService: KitchenTicketService
        ): ServiceManager {
            // The second list is typed List<Service> explicitly, so its four different service
            // types share one element type.
            return ServiceManager(
                listOf(mixPanelService),
                listOf<Service>(removeArchivedReceiptsService, broadcastService, posService, analyticService)
            )
        }
    }
}
