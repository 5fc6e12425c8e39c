package app.di;

import activities.RailActivityInjector;
import activities.SettingsActivityInjector;
import cart.CartPresenter;
import cart.CartView;
import cart.CartViewInjector;
import app.core.KdsRepository;
import device.DeviceService;
import dialogs.ArchiveDialogFragment;
import dialogs.ArchiveDialogFragmentInjector;
import dialogs.SoundDialogFragment;
import dialogs.SoundDialogFragmentInjector;
import inject.CachingProvider;
import inject.Checks;
import inject.Factory;
import app.kitchen.ServiceManager;
import launcher.Launcher;
import login.LoginActivityInjector;
import login.LoginPresenter;
import login.LoginView;
import login.LoginViewInjector;
import login.SplashView;
import login.SplashViewInjector;
import app.navigation.ScreenNavigator;
import prefs.PreferencesFragment;
import presenter.ArchivePresenter;
import presenter.RailPresenter;
import presenter.RailPresenterFactory;
import presenter.RingtonePresenter;
import presenter.SettingsPresenter;
import receipts.ReceiptRepository;
import usecase.ConnectionCheckUseCase;
import usecase.ConnectionCheckUseCaseFactory;
import usecase.ReceiptChangesUseCaseFactory;
import usecase.ReceiptStatusUseCaseFactory;
import usecase.ReceiptsUseCaseFactory;
import usecase.SessionUseCaseFactory;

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
        private PresenterModule module;

        private AppDependencies dependencies;

        private Builder() {
        }

        /**
         * Fails at once on null, not later in build.
         */
        public Builder dependencies(AppDependencies dependencies2) {
            this.dependencies = (AppDependencies) Checks.requireNonNull(dependencies2);
            return this;
        }

        /**
         * The presenter module is optional and gets a default; dependencies are required, so build
         * throws if they were never set.
         */
        public AppInjector build() {
            if (this.module == null) {
                this.module = new PresenterModule();
            }
            Checks.requireBuilderValue(this.dependencies, AppDependencies.class);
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
        private Factory railPresenterProvider;
        private Factory apiServiceProvider;
        private Factory sessionUseCase;
        private Factory presenterProvider;
        private Factory archivePresenterProvider;
        private Factory connectionCheckUseCase;
        private Factory settingsPresenterProvider;
        private Factory baseApplicationProvider;
        private Factory printerProvider;
        private Factory cartPresenterProvider;
        private Factory ringtonePresenterProvider;
        /**
         * Reference to this component itself.
         */
        private final AppComponentImpl component = this;
        private final AppDependencies dependencies;

        /**
         * Order matters: each factory must be created before any later factory that uses it.
         */
        private void initialize(PresenterModule module, AppDependencies dependencies2) {
            // Despite its name, this provider supplies the ReceiptRepository.
            this.baseApplicationProvider = new BaseApplicationProvider(dependencies2);
            this.firstUseCase = ReceiptsUseCaseFactory.create(this.baseApplicationProvider);
            this.secondUseCase = ReceiptChangesUseCaseFactory.create(this.baseApplicationProvider);
            this.thirdUseCase = ReceiptStatusUseCaseFactory.create(this.baseApplicationProvider);
            // Despite its name, this provider supplies the KdsRepository.
            this.gsonProvider = new GsonProvider(dependencies2);
            // CachingProvider.wrap makes every injection receive the same presenter from this
            // component.
            this.railPresenterProvider = CachingProvider.wrap(RailPresenterFactory.create(this.firstUseCase, this.secondUseCase, this.thirdUseCase, this.gsonProvider));
            // Despite its name, this provider supplies the ServiceManager.
            this.apiServiceProvider = new ApiServiceProvider(dependencies2);
            // Despite its name, this provider supplies the DeviceService.
            this.printerProvider = new PrinterProvider(dependencies2);
            this.sessionUseCase = SessionUseCaseFactory.create(this.apiServiceProvider, this.gsonProvider, this.printerProvider);
            this.presenterProvider = CachingProvider.wrap(LoginPresenterProvider.create(module, this.sessionUseCase));
            this.archivePresenterProvider = CachingProvider.wrap(ArchivePresenterProvider.create(module, this.baseApplicationProvider));
            this.connectionCheckUseCase = ConnectionCheckUseCaseFactory.create(this.apiServiceProvider, this.gsonProvider);
            this.settingsPresenterProvider = CachingProvider.wrap(SettingsPresenterProvider.create(module, this.connectionCheckUseCase, this.gsonProvider));
            this.cartPresenterProvider = CachingProvider.wrap(CartPresenterProvider.create(module, this.gsonProvider));
            this.ringtonePresenterProvider = CachingProvider.wrap(RingtonePresenterProvider.create(module, this.gsonProvider));
        }

        private ArchiveDialogFragment injectFragment(ArchiveDialogFragment instance) {
            // Each dependency call is checked by requireComponentValue, so a missing parent value
            // fails here.
            ArchiveDialogFragmentInjector.injectNavigator(instance, (ScreenNavigator) Checks.requireComponentValue(this.dependencies.screenNavigator()));
            ArchiveDialogFragmentInjector.injectPresenter(instance, (ArchivePresenter) this.archivePresenterProvider.get());
            return instance;
        }

        private LoginActivity injectLoginActivity(LoginActivity instance) {
            LoginActivityInjector.injectNavigator(instance, (ScreenNavigator) Checks.requireComponentValue(this.dependencies.screenNavigator()));
            return instance;
        }

        private LoginView injectPresenterView(LoginView instance) {
            LoginViewInjector.injectNavigator(instance, (ScreenNavigator) Checks.requireComponentValue(this.dependencies.screenNavigator()));
            LoginViewInjector.injectPresenter(instance, (LoginPresenter) this.presenterProvider.get());
            return instance;
        }

        private SplashView injectSplashView(SplashView instance) {
            SplashViewInjector.injectLauncher(instance, (Launcher) Checks.requireComponentValue(this.dependencies.launcher()));
            return instance;
        }

        private RailActivity injectRailActivity(RailActivity instance) {
            RailActivityInjector.injectNavigator(instance, (ScreenNavigator) Checks.requireComponentValue(this.dependencies.screenNavigator()));
            RailActivityInjector.injectPresenter(instance, (RailPresenter) this.railPresenterProvider.get());
            return instance;
        }

        private CartView injectCartView(CartView instance) {
            CartViewInjector.injectPresenter(instance, (CartPresenter) this.cartPresenterProvider.get());
            return instance;
        }

        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            SettingsActivityInjector.injectNavigator(instance, (ScreenNavigator) Checks.requireComponentValue(this.dependencies.screenNavigator()));
            SettingsActivityInjector.injectPresenter(instance, (SettingsPresenter) this.settingsPresenterProvider.get());
            return instance;
        }

        private SoundDialogFragment injectOrdersView(SoundDialogFragment instance) {
            SoundDialogFragmentInjector.injectNavigator(instance, (ScreenNavigator) Checks.requireComponentValue(this.dependencies.screenNavigator()));
            SoundDialogFragmentInjector.injectPresenter(instance, (RingtonePresenter) this.ringtonePresenterProvider.get());
            return instance;
        }

        /**
         * Builds a new use case on each call and does not use the cached factory.
         */
        private ConnectionCheckUseCase loginPresenter() {
            return new ConnectionCheckUseCase((ServiceManager) Checks.requireComponentValue(this.dependencies.serviceManager()), (KdsRepository) Checks.requireComponentValue(this.dependencies.kdsRepository()));
        }

        @Override
        public void inject(LoginView presenterView) {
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

        /**
         * This injection point has no members to fill, so it does nothing.
         */
        @Override
        public void inject(PreferencesFragment fragment) {
        }

        @Override
        public void inject(SplashView mainView) {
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
        public void inject(CartView view) {
            injectCartView(view);
        }

        /**
         * dependencies must be assigned before initialize, which reads it only through the
         * parameter.
         */
        private AppComponentImpl(PresenterModule module, AppDependencies dependencies2) {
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
                return (ServiceManager) Checks.requireComponentValue(this.dependencies.serviceManager());
            }
        }

        private static final class BaseApplicationProvider implements Factory {
            private final AppDependencies dependencies;

            BaseApplicationProvider(AppDependencies dependencies2) {
                this.dependencies = dependencies2;
            }

            @Override
            public ReceiptRepository get() {
                return (ReceiptRepository) Checks.requireComponentValue(this.dependencies.receiptRepository());
            }
        }

        private static final class PrinterProvider implements Factory {
            private final AppDependencies dependencies;

            PrinterProvider(AppDependencies dependencies2) {
                this.dependencies = dependencies2;
            }

            @Override
            public DeviceService get() {
                return (DeviceService) Checks.requireComponentValue(this.dependencies.deviceService());
            }
        }

        private static final class GsonProvider implements Factory {
            private final AppDependencies dependencies;

            GsonProvider(AppDependencies dependencies2) {
                this.dependencies = dependencies2;
            }

            @Override
            public KdsRepository get() {
                return (KdsRepository) Checks.requireComponentValue(this.dependencies.kdsRepository());
            }
        }
    }
}
