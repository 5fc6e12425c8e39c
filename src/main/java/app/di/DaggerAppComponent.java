package app.di;

import app.dialog.ArchiveDialogFragment;
import app.dialog.ColumnBindings;
import app.dialog.SoundDialogFragment;
import app.dialog.StyleBindings;
import app.passwordreset.ResetPasswordFragment;
import app.passwordreset.StatusInteractor;
import app.core.KdsRepository;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import device.DeviceService;
import app.kitchen.ServiceManager;
import login.LoginFragment;
import login.LoginPresenter;
import login.StoreDownloadDialog;
import app.navigation.ScreenNavigator;
import presenter.ArchivePresenter;
import presenter.RailPresenter;
import presenter.RingtonePresenter;
import presenter.SettingsPresenter;
import kds.receipt.ReceiptRepository;
import store.StoreService;
import usecase.ConnectionCheckUseCase;
import usecase.LoginUseCase;
import usecase.ReceiptListUseCase;
import usecase.ReceiptPageUseCase;
import usecase.SyncReceiptItemsUseCase;
import usecase.SyncUseCase;

import com.valsalia.kds.mvp.login.LoginActivity;
import com.valsalia.kds.mvp.login.LoginViewModel;
import com.valsalia.kds.mvp.views.RailActivity;
import com.valsalia.kds.mvp.views.SettingsActivity;

/**
 * Entry point for building the app injector component.
 */
public abstract class DaggerAppComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private InteractorModule module;

        private AppDependencies dependencies;

        private Builder() {
        }

        /**
         * Fails at once on null, not later in build.
         */
        public Builder dependencies(AppDependencies dependencies2) {
            this.dependencies = (AppDependencies) Preconditions.checkNotNull(dependencies2);
            return this;
        }

        /**
         * The presenter module is optional and gets a default; dependencies are required, so build
         * throws if they were never set.
         */
        public AppInjector build() {
            if (this.module == null) {
                this.module = new InteractorModule();
            }
            Preconditions.checkBuilderRequirement(this.dependencies, AppDependencies.class);
            return new AppComponentImpl(this.module, this.dependencies);
        }
    }

    /**
     * Component that wires presenters and use cases from AppDependencies; presenters are cached
     * per component.
     */
    private static final class AppComponentImpl implements AppInjector {
        private Factory firstUseCase;
        private Factory secondUseCase;
        private Factory thirdUseCase;
        private Factory gsonProvider;
        private Provider railPresenterProvider;
        private Factory apiServiceProvider;
        private Factory sessionUseCase;
        private Provider presenterProvider;
        private Provider archivePresenterProvider;
        private Factory connectionCheckUseCase;
        private Provider settingsPresenterProvider;
        private Factory baseApplicationProvider;
        private Factory printerProvider;
        private Provider cartPresenterProvider;
        private Provider ringtonePresenterProvider;
        /**
         * Reference to this component itself.
         */
        private final AppComponentImpl component = this;
        private final AppDependencies dependencies;

        /**
         * Order matters: each factory must be created before any later factory that uses it.
         */
        private void initialize(InteractorModule module, AppDependencies dependencies2) {
            // Despite its name, this provider supplies the ReceiptRepository.
            this.baseApplicationProvider = new BaseApplicationProvider(dependencies2);
            this.firstUseCase = () -> new ReceiptPageUseCase((ReceiptRepository) this.baseApplicationProvider.get());
            this.secondUseCase = () -> new ReceiptListUseCase((ReceiptRepository) this.baseApplicationProvider.get());
            this.thirdUseCase = () -> new SyncReceiptItemsUseCase((ReceiptRepository) this.baseApplicationProvider.get());
            // Despite its name, this provider supplies the KdsRepository.
            this.gsonProvider = new GsonProvider(dependencies2);
            // DoubleCheck.provider makes every injection receive the same presenter from this
            // component.
            this.railPresenterProvider = DoubleCheck.provider((Factory) () -> new RailPresenter((ReceiptPageUseCase) this.firstUseCase.get(), (ReceiptListUseCase) this.secondUseCase.get(), (SyncReceiptItemsUseCase) this.thirdUseCase.get(), (KdsRepository) this.gsonProvider.get()));
            // Despite its name, this provider supplies the ServiceManager.
            this.apiServiceProvider = new ApiServiceProvider(dependencies2);
            // Despite its name, this provider supplies the DeviceService.
            this.printerProvider = new PrinterProvider(dependencies2);
            this.sessionUseCase = () -> new LoginUseCase((ServiceManager) this.apiServiceProvider.get(), (KdsRepository) this.gsonProvider.get(), (DeviceService) this.printerProvider.get());
            this.presenterProvider = DoubleCheck.provider((Factory) () -> module.provideLoginService((LoginUseCase) this.sessionUseCase.get()));
            this.archivePresenterProvider = DoubleCheck.provider((Factory) () -> module.provideReceiptInteractor((ReceiptRepository) this.baseApplicationProvider.get()));
            this.connectionCheckUseCase = () -> new SyncUseCase((ServiceManager) this.apiServiceProvider.get(), (KdsRepository) this.gsonProvider.get());
            this.settingsPresenterProvider = DoubleCheck.provider((Factory) () -> module.provideReceiptUseCase((SyncUseCase) this.connectionCheckUseCase.get(), (KdsRepository) this.gsonProvider.get()));
            this.cartPresenterProvider = DoubleCheck.provider((Factory) () -> module.provideStatusInteractor((KdsRepository) this.gsonProvider.get()));
            this.ringtonePresenterProvider = DoubleCheck.provider((Factory) () -> module.provideCashDrawerInteractor((KdsRepository) this.gsonProvider.get()));
        }

        private ArchiveDialogFragment injectFragment(ArchiveDialogFragment instance) {
            // Each dependency call is checked by requireComponentValue, so a missing parent value
            // fails here.
            ColumnBindings.setFooterBinding(instance, (ScreenNavigator) Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator()));
            ColumnBindings.setHeaderBinding(instance, (ArchivePresenter) this.archivePresenterProvider.get());
            return instance;
        }

        private LoginActivity injectLoginActivity(LoginActivity instance) {
            instance.navigator = (ScreenNavigator) Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator());
            return instance;
        }

        private LoginFragment injectPresenterView(LoginFragment instance) {
            instance.navigator = (ScreenNavigator) Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator());
            instance.presenter = (LoginPresenter) this.presenterProvider.get();
            return instance;
        }

        private StoreDownloadDialog injectSplashView(StoreDownloadDialog instance) {
            instance.storeApi = (StoreService) Preconditions.checkNotNullFromComponent(this.dependencies.launcher());
            return instance;
        }

        private RailActivity injectRailActivity(RailActivity instance) {
            instance.navigator = (ScreenNavigator) Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator());
            instance.presenter = (RailPresenter) this.railPresenterProvider.get();
            return instance;
        }

        private ResetPasswordFragment injectCartView(ResetPasswordFragment instance) {
            instance.presenter = (StatusInteractor) this.cartPresenterProvider.get();
            return instance;
        }

        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            instance.navigator = (ScreenNavigator) Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator());
            instance.presenter = (SettingsPresenter) this.settingsPresenterProvider.get();
            return instance;
        }

        private SoundDialogFragment injectOrdersView(SoundDialogFragment instance) {
            StyleBindings.setFooterBinding(instance, (ScreenNavigator) Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator()));
            StyleBindings.setHeaderBinding(instance, (RingtonePresenter) this.ringtonePresenterProvider.get());
            return instance;
        }

        /**
         * Builds a new use case on each call and does not use the cached factory.
         */
        private ConnectionCheckUseCase loginPresenter() {
            return new ConnectionCheckUseCase((ServiceManager) Preconditions.checkNotNullFromComponent(this.dependencies.serviceManager()), (KdsRepository) Preconditions.checkNotNullFromComponent(this.dependencies.kdsRepository()));
        }

        @Override
        public void inject(LoginFragment presenterView) {
            injectPresenterView(presenterView);
        }

        @Override
        public void inject(RailActivity activity) {
            injectRailActivity(activity);
        }

        @Override
        public void inject(ArchiveDialogFragment fragment) {
            injectFragment(fragment);
        }

        @Override
        public void inject(SettingsActivity activity) {
            injectSettingsActivity(activity);
        }

        @Override
        public void inject(StoreDownloadDialog mainView) {
            injectSplashView(mainView);
        }

        @Override
        public void inject(LoginActivity loginActivity) {
            injectLoginActivity(loginActivity);
        }

        @Override
        public void inject(SoundDialogFragment fragment) {
            injectOrdersView(fragment);
        }

        @Override
        public LoginViewModel loginViewModel() {
            return new LoginViewModel(loginPresenter());
        }

        @Override
        public void inject(ResetPasswordFragment view) {
            injectCartView(view);
        }

        /**
         * dependencies must be assigned before initialize, which reads it only through the
         * parameter.
         */
        private AppComponentImpl(InteractorModule module, AppDependencies dependencies2) {
            this.dependencies = dependencies2;
            initialize(module, dependencies2);
        }

        /**
         * Each nested provider reads the parent dependency on every get, without caching.
         */
        private static final class ApiServiceProvider implements Factory {
            private final AppDependencies dependencies;

            ApiServiceProvider(AppDependencies dependencies2) {
                this.dependencies = dependencies2;
            }

            @Override
            public ServiceManager get() {
                return (ServiceManager) Preconditions.checkNotNullFromComponent(this.dependencies.serviceManager());
            }
        }

        private static final class BaseApplicationProvider implements Factory {
            private final AppDependencies dependencies;

            BaseApplicationProvider(AppDependencies dependencies2) {
                this.dependencies = dependencies2;
            }

            @Override
            public ReceiptRepository get() {
                return (ReceiptRepository) Preconditions.checkNotNullFromComponent(this.dependencies.receiptRepository());
            }
        }

        private static final class PrinterProvider implements Factory {
            private final AppDependencies dependencies;

            PrinterProvider(AppDependencies dependencies2) {
                this.dependencies = dependencies2;
            }

            @Override
            public DeviceService get() {
                return (DeviceService) Preconditions.checkNotNullFromComponent(this.dependencies.deviceService());
            }
        }

        private static final class GsonProvider implements Factory {
            private final AppDependencies dependencies;

            GsonProvider(AppDependencies dependencies2) {
                this.dependencies = dependencies2;
            }

            @Override
            public KdsRepository get() {
                return (KdsRepository) Preconditions.checkNotNullFromComponent(this.dependencies.kdsRepository());
            }
        }
    }
}
