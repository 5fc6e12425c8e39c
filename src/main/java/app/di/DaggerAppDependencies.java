/*
 * Builds the dependency graph in Dagger's style. Builder takes an AppModule, and
 * AppDependenciesImpl wires every provider once in initialize, then serves them through inject and
 * the accessors. Providers wrapped in DoubleCheck create their object on the first get and return
 * that same object afterwards. The bare lambda providers create a new object on each get. The
 * order inside initialize matters, because several factories are handed provider fields as
 * arguments when they are built.
 */
package app.di;

import app.core.AnalyticsService;
import app.core.KdsRepository;
import app.kitchen.BroadcastDiscovery;
import app.kitchen.KitchenTicketService;
import app.kitchen.PosService;
import app.kitchen.ReceiptSyncService;
import app.kitchen.ServiceManager;
import app.navigation.ScreenNavigator;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.valsalia.kds.core.BaseApplication;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import device.DeviceService;
import io.realm.kotlin.Realm;
import kds.receipt.OpenReceiptRepository;
import kds.receipt.ReceiptRepository;
import store.StoreService;
import usecase.AnalyticsInteractor;

/**
 * Entry point for building the parent component. Realm, the repositories, PosService and the
 * ServiceManager are created once per component.
 */
public abstract class DaggerAppDependencies {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // A null module throws here at once rather than later in build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppDependencies build() {
            // Throws when appModule() was never called on this builder.
            Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            return new AppDependenciesImpl(this.appModule);
        }
    }

    private static final class AppDependenciesImpl implements AppDependencies {
        private final AppModule appModule;
        private Provider<Gson> gsonProvider;
        private Provider<Realm> realmProvider;
        private Provider<KdsRepository> kdsRepositoryProvider;
        private Provider<ScreenNavigator> navigatorProvider;
        private Provider<AnalyticsInteractor> analyticsInteractorProvider;
        private Provider<ReceiptRepository> receiptRepositoryProvider;
        private Provider<PosService> posServiceProvider;
        private Provider<ServiceManager> serviceManagerProvider;

        private AppDependenciesImpl(AppModule appModule) {
            this.appModule = appModule;
            initialize(appModule);
        }

        private void initialize(AppModule module) {
            this.gsonProvider = DoubleCheck.provider(GsonProvider.create(module));
            // ConfigProvider is not cached, but DoubleCheck around RealmProvider means the
            // configuration is read only once, for the first Realm.
            this.realmProvider = DoubleCheck.provider(RealmProvider.create(module, ConfigProvider.create(module)));
            // These providers are passed as values, so gsonProvider and realmProvider must already
            // be assigned here, or the factory would hold null.
            this.kdsRepositoryProvider = DoubleCheck.provider(KdsRepositoryProvider.create(module, gsonProvider, realmProvider,
                    ServerUrlProvider.create(new ServerUrlModule(module.getContext()))));
            this.navigatorProvider = DoubleCheck.provider(NavigatorProvider.create(module));
            // Not wrapped in DoubleCheck, so the component keeps no single interactor; each get
            // goes back to the provider UseCaseProvider.create returned.
            this.analyticsInteractorProvider = UseCaseProvider.create(module, kdsRepositoryProvider);
            Provider<OpenReceiptRepository> openReceiptRepositoryFactory = () -> new OpenReceiptRepository(realmProvider.get());
            // Only this wrapper is cached, giving one OpenReceiptRepository over the shared Realm,
            // built on first use.
            Provider<OpenReceiptRepository> openReceiptRepository = DoubleCheck.provider(openReceiptRepositoryFactory);
            this.receiptRepositoryProvider = ReceiptRepositoryProvider.create(module, openReceiptRepository);
            // The lambda reads the provider fields when get runs, so the PosService is built only
            // when first asked for and then shared.
            Provider<PosService> posServiceFactory =
                    () -> new PosService(receiptRepositoryProvider.get(), kdsRepositoryProvider.get(), gsonProvider.get());
            this.posServiceProvider = DoubleCheck.provider(posServiceFactory);
            Provider<MixpanelAPI> mixpanel = DoubleCheck.provider(MixpanelProvider.create(module));
            // receiptSyncService, analyticsService and kitchenTicketService build a new object on
            // every get; ServiceManager, which receives them, is cached.
            Provider<ReceiptSyncService> receiptSyncService = () -> new ReceiptSyncService(receiptRepositoryProvider.get());
            Provider<AnalyticsService> analyticsService =
                    () -> new AnalyticsService(mixpanel.get(), analyticsInteractorProvider.get());
            Provider<BroadcastDiscovery> broadcastDiscovery =
                    BroadcastDiscoveryProvider.create(module, kdsRepositoryProvider, gsonProvider);
            Provider<KitchenTicketService> kitchenTicketService = () -> new KitchenTicketService(posServiceProvider.get());
            this.serviceManagerProvider = DoubleCheck.provider(ServiceManagerProvider.create(
                    receiptSyncService, analyticsService, broadcastDiscovery, posServiceProvider, kitchenTicketService));
        }

        @Override
        public void inject(BaseApplication app) {
            // ServiceManager is built at this call if nothing asked for it before.
            app.analyticsInteractor = analyticsInteractorProvider.get();
            app.serviceManager = serviceManagerProvider.get();
        }

        @Override
        public KdsRepository kdsRepository() {
            return kdsRepositoryProvider.get();
        }

        @Override
        public DeviceService deviceService() {
            // A new DeviceService on every call.
            return new DeviceService(appModule.getContext());
        }

        @Override
        public ReceiptRepository receiptRepository() {
            return receiptRepositoryProvider.get();
        }

        @Override
        public ScreenNavigator screenNavigator() {
            return navigatorProvider.get();
        }

        @Override
        public ServiceManager serviceManager() {
            return serviceManagerProvider.get();
        }

        @Override
        public StoreService storeService() {
            // The component keeps no StoreService; each call builds a new store module and asks
            // provideStoreService again.
            return StoreServiceProvider.provideStoreService(new HuaweiStoreModule(), appModule.getContext());
        }
    }
}
