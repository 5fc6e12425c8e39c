/*
 * Builds the object graph for the app's screens. Builder checks that an AppDependencies parent was
 * set, AppComponentImpl wires its providers in initialize, and each inject overload copies objects
 * into a screen's fields. Repositories, services and the navigator always come from the parent and
 * pass a null check on each read. Use cases are built anew for each request, while presenters are
 * wrapped in DoubleCheck so one component hands out a single instance of each. initialize runs in
 * the constructor, so every provider exists before any inject call, but no presenter is created
 * until a screen first asks for it.
 */
package app.di;

import app.dialog.ArchiveDialogFragment;
import app.dialog.ArchiveDialogFragmentInjector;
import app.dialog.SoundDialogFragment;
import app.dialog.SoundDialogFragmentInjector;
import app.passwordreset.ResetPasswordFragment;
import app.passwordreset.ResetPasswordPresenter;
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
import presenter.ArchivePresenter;
import presenter.RailPresenter;
import presenter.RingtonePresenter;
import presenter.SettingsPresenter;
import kds.receipt.ReceiptRepository;
import usecase.LoginCheckUseCase;
import usecase.LoginUseCase;
import usecase.ReceiptListUseCase;
import usecase.CloseReceiptUseCase;
import usecase.PrepareItemsUseCase;
import usecase.LogOutUseCase;

import com.valsalia.kds.mvp.login.LoginActivity;
import com.valsalia.kds.mvp.login.LoginViewModel;
import com.valsalia.kds.mvp.views.RailActivity;
import com.valsalia.kds.mvp.views.SettingsActivity;

public abstract class DaggerAppComponent {
    /**
     * Starts an empty Builder; dependencies must be called before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until build, because no Builder method sets it; build then falls back to a
         * default PresenterModule.
         */
        private PresenterModule module;

        private AppDependencies dependencies;

        private Builder() {
        }

        public Builder dependencies(AppDependencies dependencies) {
            // checkNotNull rejects a null parent here with NullPointerException, so the
            // requirement check in build only catches a dependencies call that never happened.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public AppInjector build() {
            // A missing module becomes a default instance rather than failing the build.
            if (this.module == null) {
                this.module = new PresenterModule();
            }
            // Throws IllegalStateException if dependencies was never set, since no parent-supplied
            // object could be resolved without it.
            Preconditions.checkBuilderRequirement(this.dependencies, AppDependencies.class);
            return new AppComponentImpl(this.module, this.dependencies);
        }
    }

    /**
     * Keeps one provider per binding. Presenter fields are typed Provider because
     * DoubleCheck.provider returns that type; the others are plain Factory lambdas or parent
     * adapters.
     */
    private static final class AppComponentImpl implements AppInjector {
        private Factory closeReceiptUseCase;
        private Factory receiptListUseCase;
        private Factory prepareItemsUseCase;
        private Factory kdsRepositoryProvider;
        private Provider railPresenterProvider;
        private Factory serviceManagerProvider;
        private Factory loginUseCase;
        private Provider loginPresenterProvider;
        private Provider archivePresenterProvider;
        private Factory logOutUseCase;
        private Provider settingsPresenterProvider;
        private Factory receiptRepositoryProvider;
        private Factory deviceServiceProvider;
        private Provider resetPasswordPresenterProvider;
        private Provider ringtonePresenterProvider;
        private final AppComponentImpl component = this;
        /**
         * Read directly by the inject methods for the navigator and the store service, which have
         * no provider fields here.
         */
        private final AppDependencies dependencies;

        /**
         * The lambdas read the provider fields when get runs, not when they are created, so the
         * assignments only have to finish before the first inject call; the constructor guarantees
         * that.
         */
        private void initialize(PresenterModule module, AppDependencies dependencies) {
            this.receiptRepositoryProvider = new ReceiptRepositoryDependency(dependencies);
            // Unscoped: every get makes a new CloseReceiptUseCase and asks the parent for the
            // receipt repository again, and the two lines below do the same for their use cases.
            this.closeReceiptUseCase = () -> new CloseReceiptUseCase((ReceiptRepository) this.receiptRepositoryProvider.get());
            this.receiptListUseCase = () -> new ReceiptListUseCase((ReceiptRepository) this.receiptRepositoryProvider.get());
            this.prepareItemsUseCase = () -> new PrepareItemsUseCase((ReceiptRepository) this.receiptRepositoryProvider.get());
            this.kdsRepositoryProvider = new KdsRepositoryDependency(dependencies);
            // DoubleCheck.provider makes every injection receive the same presenter from this
            // component.
            this.railPresenterProvider = DoubleCheck.provider((Factory) () -> new RailPresenter((CloseReceiptUseCase) this.closeReceiptUseCase.get(), (ReceiptListUseCase) this.receiptListUseCase.get(), (PrepareItemsUseCase) this.prepareItemsUseCase.get(), (KdsRepository) this.kdsRepositoryProvider.get()));
            this.serviceManagerProvider = new ServiceManagerDependency(dependencies);
            this.deviceServiceProvider = new DeviceServiceDependency(dependencies);
            // Each LoginUseCase receives the service manager, repository and device service fresh
            // from the parent, each checked for null.
            this.loginUseCase = () -> new LoginUseCase((ServiceManager) this.serviceManagerProvider.get(), (KdsRepository) this.kdsRepositoryProvider.get(), (DeviceService) this.deviceServiceProvider.get());
            // Captures the module parameter because the component keeps no field for it; the first
            // get fixes the LoginPresenter, and the LoginUseCase inside it, for the component's
            // lifetime.
            this.loginPresenterProvider = DoubleCheck.provider((Factory) () -> module.provideLoginPresenter((LoginUseCase) this.loginUseCase.get()));
            // The archive presenter needs only the receipt repository, which is fetched once, at
            // its first get.
            this.archivePresenterProvider = DoubleCheck.provider((Factory) () -> module.provideArchivePresenter((ReceiptRepository) this.receiptRepositoryProvider.get()));
            this.logOutUseCase = () -> new LogOutUseCase((ServiceManager) this.serviceManagerProvider.get(), (KdsRepository) this.kdsRepositoryProvider.get());
            // The settings presenter is built once, with a LogOutUseCase that is created for it at
            // that moment and then kept.
            this.settingsPresenterProvider = DoubleCheck.provider((Factory) () -> module.provideSettingsPresenter((LogOutUseCase) this.logOutUseCase.get(), (KdsRepository) this.kdsRepositoryProvider.get()));
            this.resetPasswordPresenterProvider = DoubleCheck.provider((Factory) () -> module.provideResetPasswordPresenter((KdsRepository) this.kdsRepositoryProvider.get()));
            this.ringtonePresenterProvider = DoubleCheck.provider((Factory) () -> module.provideRingtonePresenter((KdsRepository) this.kdsRepositoryProvider.get()));
        }

        private ArchiveDialogFragment injectArchiveDialogFragment(ArchiveDialogFragment instance) {
            // Each dependency call is checked by checkNotNullFromComponent, so a missing parent value
            // fails here.
            ArchiveDialogFragmentInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator()));
            // The presenter is the component-wide instance, so every ArchiveDialogFragment
            // injected here shares it.
            ArchiveDialogFragmentInjector.injectPresenter(instance, (ArchivePresenter) this.archivePresenterProvider.get());
            return instance;
        }

        /**
         * Only the navigator is set; LoginActivity receives no presenter from this component.
         */
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            instance.navigator = Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator());
            return instance;
        }

        private LoginFragment injectLoginFragment(LoginFragment instance) {
            instance.navigator = Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator());
            // Every LoginFragment injected by this component receives the same LoginPresenter,
            // built on first use.
            instance.presenter = (LoginPresenter) this.loginPresenterProvider.get();
            return instance;
        }

        private StoreDownloadDialog injectStoreDownloadDialog(StoreDownloadDialog instance) {
            // Fetched from the parent on each injection; this component adds no caching for the
            // store service.
            instance.storeService = Preconditions.checkNotNullFromComponent(this.dependencies.storeService());
            return instance;
        }

        private RailActivity injectRailActivity(RailActivity instance) {
            instance.navigator = Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator());
            instance.presenter = (RailPresenter) this.railPresenterProvider.get();
            return instance;
        }

        /**
         * Unlike the other screen helpers, this one sets no navigator.
         */
        private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
            instance.presenter = (ResetPasswordPresenter) this.resetPasswordPresenterProvider.get();
            return instance;
        }

        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
            instance.navigator = Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator());
            instance.presenter = (SettingsPresenter) this.settingsPresenterProvider.get();
            return instance;
        }

        private SoundDialogFragment injectSoundDialogFragment(SoundDialogFragment instance) {
            SoundDialogFragmentInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.screenNavigator()));
            // Every SoundDialogFragment shares the one RingtonePresenter, which is built on first
            // use.
            SoundDialogFragmentInjector.injectPresenter(instance, (RingtonePresenter) this.ringtonePresenterProvider.get());
            return instance;
        }

        /**
         * Unlike the other use cases, this one reads the parent directly rather than through the
         * provider fields, and each loginViewModel call gets a new instance.
         */
        private LoginCheckUseCase newLoginCheckUseCase() {
            return new LoginCheckUseCase(Preconditions.checkNotNullFromComponent(this.dependencies.serviceManager()), Preconditions.checkNotNullFromComponent(this.dependencies.kdsRepository()));
        }

        @Override
        public void inject(LoginFragment fragment) {
            injectLoginFragment(fragment);
        }

        @Override
        public void inject(RailActivity activity) {
            injectRailActivity(activity);
        }

        @Override
        public void inject(ArchiveDialogFragment fragment) {
            injectArchiveDialogFragment(fragment);
        }

        @Override
        public void inject(SettingsActivity activity) {
            injectSettingsActivity(activity);
        }

        @Override
        public void inject(StoreDownloadDialog dialog) {
            injectStoreDownloadDialog(dialog);
        }

        @Override
        public void inject(LoginActivity loginActivity) {
            injectLoginActivity(loginActivity);
        }

        @Override
        public void inject(SoundDialogFragment fragment) {
            injectSoundDialogFragment(fragment);
        }

        @Override
        public LoginViewModel loginViewModel() {
            return new LoginViewModel(newLoginCheckUseCase());
        }

        @Override
        public void inject(ResetPasswordFragment view) {
            injectResetPasswordFragment(view);
        }

        /**
         * dependencies is stored before initialize runs, and initialize hands the same object to
         * each parent adapter.
         */
        private AppComponentImpl(PresenterModule module, AppDependencies dependencies) {
            this.dependencies = dependencies;
            initialize(module, dependencies);
        }

        /**
         * Adapts the parent's serviceManager accessor to a Factory. Each get asks the parent again
         * and throws if it returns null, so any caching is up to the parent.
         */
        private static final class ServiceManagerDependency implements Factory {
            private final AppDependencies dependencies;

            ServiceManagerDependency(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ServiceManager get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.serviceManager());
            }
        }

        /**
         * Same adapter for receiptRepository, read by the three receipt use cases and the archive
         * presenter.
         */
        private static final class ReceiptRepositoryDependency implements Factory {
            private final AppDependencies dependencies;

            ReceiptRepositoryDependency(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public ReceiptRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.receiptRepository());
            }
        }

        /**
         * Device service adapter, read only by LoginUseCase.
         */
        private static final class DeviceServiceDependency implements Factory {
            private final AppDependencies dependencies;

            DeviceServiceDependency(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public DeviceService get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.deviceService());
            }
        }

        /**
         * KdsRepository adapter, shared by the rail, settings, reset-password and ringtone
         * presenters and by the login and logout use cases.
         */
        private static final class KdsRepositoryDependency implements Factory {
            private final AppDependencies dependencies;

            KdsRepositoryDependency(AppDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public KdsRepository get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.kdsRepository());
            }
        }
    }
}
