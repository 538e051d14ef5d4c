/*
 * Assembles one object graph from an AppModule, a RepositoryModule and a DataSourceModule, and
 * uses it to fill fields on view models and repositories. A caller gets a Builder from builder()
 * and supplies the modules. build() checks them and constructs AppRepositoryComponentImpl, whose
 * constructor wires every provider through initialize. Each provider is wrapped in DoubleCheck, so
 * the first get() creates the object and every later get() on that component returns the same
 * instance. As a result, all injected objects share one UserRepository, one
 * ConnectivityRepository, one OkHttp client and so on, per built component.
 */
package se.zalterio.vklass.dagger.component;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import se.zalterio.vklass.api.VklassApi;
import se.zalterio.vklass.api.VklassAuthApi;
import se.zalterio.vklass.dagger.module.AppModule;
import se.zalterio.vklass.dagger.module.AppModule_ProvidesApplicationFactory;
import se.zalterio.vklass.dagger.module.DataSourceModule;
import se.zalterio.vklass.dagger.module.DataSourceModule_ProvideAuthRetrofitFactory;
import se.zalterio.vklass.dagger.module.DataSourceModule_ProvideBaseRetrofitFactory;
import se.zalterio.vklass.dagger.module.DataSourceModule_ProvideMoshiFactory;
import se.zalterio.vklass.dagger.module.DataSourceModule_ProvideOauthRefreshAuthenticatorFactory;
import se.zalterio.vklass.dagger.module.DataSourceModule_ProvideOkHttpClientFactory;
import se.zalterio.vklass.dagger.module.DataSourceModule_ProvideSecuredCredentialStorageFactory;
import se.zalterio.vklass.dagger.module.DataSourceModule_ProvidesSharedPreferencesFactory;
import se.zalterio.vklass.dagger.module.DataSourceModule_ProvidesVklassApiFactory;
import se.zalterio.vklass.dagger.module.DataSourceModule_ProvidesVklassAuthApiFactory;
import se.zalterio.vklass.dagger.module.RepositoryModule;
import se.zalterio.vklass.dagger.module.RepositoryModule_ProvidesBiometricRepositoryFactory;
import se.zalterio.vklass.dagger.module.RepositoryModule_ProvidesConnectivityRepositoryFactory;
import se.zalterio.vklass.dagger.module.RepositoryModule_ProvidesDocumentRepositoryFactory;
import se.zalterio.vklass.dagger.module.RepositoryModule_ProvidesFileRepositoryFactory;
import se.zalterio.vklass.dagger.module.RepositoryModule_ProvidesUserRepositoryFactory;
import se.zalterio.vklass.repository.BiometricRepository;
import se.zalterio.vklass.repository.BiometricRepository_MembersInjector;
import se.zalterio.vklass.repository.ConnectivityRepository;
import se.zalterio.vklass.repository.DocumentRepository;
import se.zalterio.vklass.repository.DocumentRepository_MembersInjector;
import se.zalterio.vklass.repository.FileRepository;
import se.zalterio.vklass.repository.UserRepository;
import se.zalterio.vklass.repository.UserRepository_MembersInjector;
import se.zalterio.vklass.ui.MainViewModel;
import se.zalterio.vklass.ui.MainViewModel_MembersInjector;
import se.zalterio.vklass.ui.base.BaseViewModel;
import se.zalterio.vklass.ui.base.BaseViewModel_MembersInjector;
import se.zalterio.vklass.ui.biometric.BiometricViewModel;
import se.zalterio.vklass.ui.biometric.BiometricViewModel_MembersInjector;
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel;
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel_MembersInjector;
import se.zalterio.vklass.ui.document.summary.SummaryViewModel;
import se.zalterio.vklass.ui.document.summary.SummaryViewModel_MembersInjector;
import se.zalterio.vklass.ui.file.FileViewModel;
import se.zalterio.vklass.ui.file.FileViewModel_MembersInjector;
import se.zalterio.vklass.ui.home.HomeViewModel;
import se.zalterio.vklass.ui.home.HomeViewModel_MembersInjector;
import se.zalterio.vklass.ui.login.LoginViewModel;
import se.zalterio.vklass.ui.login.LoginViewModel_MembersInjector;
import se.zalterio.vklass.ui.role.ChooseRoleViewModel;
import se.zalterio.vklass.ui.role.ChooseRoleViewModel_MembersInjector;
import se.zalterio.vklass.ui.settings.OptionsBottomSheetViewModel;
import se.zalterio.vklass.ui.settings.OptionsBottomSheetViewModel_MembersInjector;
import se.zalterio.vklass.ui.settings.SettingsViewModel;
import se.zalterio.vklass.ui.settings.SettingsViewModel_MembersInjector;
import se.zalterio.vklass.ui.splash.SplashViewModel;
import se.zalterio.vklass.ui.splash.SplashViewModel_MembersInjector;
import se.zalterio.vklass.ui.web.WebViewModel;
import se.zalterio.vklass.ui.web.WebViewModel_MembersInjector;

/**
 * Holds only the static entry point. The private constructor means this class is never
 * instantiated, so all work goes through Builder.
 */
public final class DaggerAppRepositoryComponent {

    private DaggerAppRepositoryComponent() {
    }

    /**
     * Returns a fresh Builder with no modules set; appModule and dataSourceModule must both be
     * supplied before build(), or it throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Implements the component interface by keeping one memoized provider per binding. The
     * provider fields are written once in initialize and are only read afterwards, by the inject
     * methods.
     */
    private static final class AppRepositoryComponentImpl implements AppRepositoryComponent {
        /**
         * Providers are declared with the raw type, so each get() returns Object and the inject
         * methods cast the result to the expected type where it is used.
         */
        private Provider providesApplicationProvider;

        private Provider providesConnectivityRepositoryProvider;

        private Provider providesSharedPreferencesProvider;

        private Provider providesUserRepositoryProvider;

        private Provider provideSecuredCredentialStorageProvider;

        private Provider provideMoshiProvider;

        private Provider provideOkHttpClientProvider;

        private Provider provideBaseRetrofitProvider;

        private Provider providesVklassApiProvider;

        private Provider providesDocumentRepositoryProvider;

        private Provider providesFileRepositoryProvider;

        private Provider providesVklassAuthApiProvider;

        private Provider provideAuthRetrofitProvider;

        private Provider provideOauthRefreshAuthenticatorProvider;

        private Provider providesBiometricRepositoryProvider;

        private final AppRepositoryComponentImpl appRepositoryComponentImpl = this;

        /**
         * Runs initialize before the constructor returns, so every provider field is set before
         * the instance reaches the caller through build() and before any inject call can read it.
         */
        private AppRepositoryComponentImpl(AppModule appModuleParam, RepositoryModule repositoryModuleParam, DataSourceModule dataSourceModuleParam) {
            initialize(appModuleParam, repositoryModuleParam, dataSourceModuleParam);
        }

        /**
         * Each public inject overload forwards to a private inject method that sets the target's
         * fields from the shared providers. The instance that method returns is discarded here.
         */
        @Override
        public void inject(SummaryViewModel model) {
            injectSummaryViewModel(model);
        }

        @Override
        public void inject(FileViewModel model) {
            injectFileViewModel(model);
        }

        @Override
        public void inject(LoginViewModel model) {
            injectLoginViewModel(model);
        }

        @Override
        public void inject(HomeViewModel model) {
            injectHomeViewModel(model);
        }

        @Override
        public void inject(MainViewModel model) {
            injectMainViewModel(model);
        }

        @Override
        public void inject(BiometricRepository biometricRepositoryParam) {
            injectBiometricRepository(biometricRepositoryParam);
        }

        @Override
        public void inject(DocumentRepository documentRepositoryParam) {
            injectDocumentRepository(documentRepositoryParam);
        }

        @Override
        public void inject(ChooseRoleViewModel model) {
            injectChooseRoleViewModel(model);
        }

        @Override
        public void inject(BiometricViewModel model) {
            injectBiometricViewModel(model);
        }

        @Override
        public void inject(SettingsViewModel model) {
            injectSettingsViewModel(model);
        }

        @Override
        public void inject(OptionsBottomSheetViewModel model) {
            injectOptionsBottomSheetViewModel(model);
        }

        @Override
        public void inject(DocumentRecyclerViewModel model) {
            injectDocumentRecyclerViewModel(model);
        }

        @Override
        public void inject(SplashViewModel model) {
            injectSplashViewModel(model);
        }

        @Override
        public void inject(WebViewModel model) {
            injectWebViewModel(model);
        }

        /**
         * Java picks the overload from the static type of the argument. An object passed through a
         * BaseViewModel reference therefore lands here and gets only the connectivity repository,
         * even when its runtime class has its own overload.
         */
        @Override
        public void inject(BaseViewModel viewModel) {
            injectBaseViewModel(viewModel);
        }

        @Override
        public void inject(UserRepository userRepositoryParam) {
            injectUserRepository(userRepositoryParam);
        }

        /**
         * Order matters, because each factory captures provider fields assigned on earlier lines,
         * so a provider must be assigned before it is passed on. For example, the OkHttp client
         * factory needs the refresh authenticator provider, which needs the credential storage
         * provider, which needs shared preferences. None of the provided objects is built here;
         * they are created only when an inject method calls get().
         */
        private void initialize(final AppModule appModuleParam, final RepositoryModule repositoryModuleParam, final DataSourceModule dataSourceModuleParam) {
            // DoubleCheck memoizes the factory, so the application object is produced on the first
            // get() and reused by every provider below that depends on it.
            this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));
            // Shared preferences depend on the application provider. They are then passed to the
            // user, document, credential storage, OkHttp and biometric providers, which therefore
            // all receive the same preferences instance.
            this.providesSharedPreferencesProvider = DoubleCheck.provider(DataSourceModule_ProvidesSharedPreferencesFactory.create(dataSourceModuleParam, providesApplicationProvider));
            this.providesUserRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesUserRepositoryFactory.create(repositoryModuleParam, providesApplicationProvider, providesSharedPreferencesProvider));
            this.providesConnectivityRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesConnectivityRepositoryFactory.create(repositoryModuleParam, providesApplicationProvider));
            this.providesDocumentRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesDocumentRepositoryFactory.create(repositoryModuleParam, providesSharedPreferencesProvider));
            // The credential storage is passed to both the refresh authenticator and the auth API
            // provider, so both work with the same storage instance.
            this.provideSecuredCredentialStorageProvider = DoubleCheck.provider(DataSourceModule_ProvideSecuredCredentialStorageFactory.create(dataSourceModuleParam, providesSharedPreferencesProvider));
            this.provideMoshiProvider = DoubleCheck.provider(DataSourceModule_ProvideMoshiFactory.create(dataSourceModuleParam));
            this.providesFileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFileRepositoryFactory.create(repositoryModuleParam, providesApplicationProvider));
            this.provideOauthRefreshAuthenticatorProvider = DoubleCheck.provider(DataSourceModule_ProvideOauthRefreshAuthenticatorFactory.create(dataSourceModuleParam, provideSecuredCredentialStorageProvider));
            // One OkHttp client, carrying the refresh authenticator, is passed to both Retrofit
            // providers, so calls through VklassApi and VklassAuthApi go through the same client.
            this.provideOkHttpClientProvider = DoubleCheck.provider(DataSourceModule_ProvideOkHttpClientFactory.create(dataSourceModuleParam, providesSharedPreferencesProvider, provideOauthRefreshAuthenticatorProvider));
            this.provideBaseRetrofitProvider = DoubleCheck.provider(DataSourceModule_ProvideBaseRetrofitFactory.create(dataSourceModuleParam, provideMoshiProvider, provideOkHttpClientProvider));
            this.providesVklassApiProvider = DoubleCheck.provider(DataSourceModule_ProvidesVklassApiFactory.create(dataSourceModuleParam, provideBaseRetrofitProvider));
            this.providesBiometricRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesBiometricRepositoryFactory.create(repositoryModuleParam, providesApplicationProvider, providesSharedPreferencesProvider));
            // The auth Retrofit reuses the same Moshi and OkHttp providers as the base Retrofit;
            // only the factory differs.
            this.provideAuthRetrofitProvider = DoubleCheck.provider(DataSourceModule_ProvideAuthRetrofitFactory.create(dataSourceModuleParam, provideMoshiProvider, provideOkHttpClientProvider));
            this.providesVklassAuthApiProvider = DoubleCheck.provider(DataSourceModule_ProvidesVklassAuthApiFactory.create(dataSourceModuleParam, provideAuthRetrofitProvider, provideSecuredCredentialStorageProvider));
        }

        /**
         * Sets only the connectivity repository. The view model injectors below that call the same
         * BaseViewModel injector receive the same ConnectivityRepository instance.
         */
        private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
            BaseViewModel_MembersInjector.injectConnectivityRepository(instance, (ConnectivityRepository) providesConnectivityRepositoryProvider.get());
            return instance;
        }

        /**
         * The first get() on the auth API provider builds its whole chain on demand, in this
         * order: Moshi, the application, shared preferences, credential storage, refresh
         * authenticator, OkHttp client, auth Retrofit and then the API. The VklassApi get() that
         * follows reuses the cached Moshi and OkHttp client and builds only the base Retrofit and
         * its API.
         */
        private UserRepository injectUserRepository(UserRepository instance) {
            UserRepository_MembersInjector.injectVklassAuthApi(instance, (VklassAuthApi) providesVklassAuthApiProvider.get());
            UserRepository_MembersInjector.injectVKlassApi(instance, (VklassApi) providesVklassApiProvider.get());
            return instance;
        }

        private BiometricRepository injectBiometricRepository(BiometricRepository instance) {
            // Receives the same memoized UserRepository that the view models receive, so any state
            // held in it is shared between them.
            BiometricRepository_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            return instance;
        }

        private WebViewModel injectWebViewModel(WebViewModel instance) {
            BaseViewModel_MembersInjector.injectConnectivityRepository(instance, (ConnectivityRepository) providesConnectivityRepositoryProvider.get());
            WebViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            return instance;
        }

        /**
         * Unlike the Web, Main, Summary and DocumentRecycler injectors, this one sets no
         * connectivity repository, only the user and biometric repositories.
         */
        private SplashViewModel injectSplashViewModel(SplashViewModel instance) {
            SplashViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            SplashViewModel_MembersInjector.injectBiometricRepository(instance, (BiometricRepository) providesBiometricRepositoryProvider.get());
            return instance;
        }

        private DocumentRecyclerViewModel injectDocumentRecyclerViewModel(
                DocumentRecyclerViewModel instance) {
            BaseViewModel_MembersInjector.injectConnectivityRepository(instance, (ConnectivityRepository) providesConnectivityRepositoryProvider.get());
            DocumentRecyclerViewModel_MembersInjector.injectDocumentRepo(instance, (DocumentRepository) providesDocumentRepositoryProvider.get());
            return instance;
        }

        /**
         * Sets four fields. Since each provider is memoized, the order of these get() calls
         * decides only which shared objects are built first, not which instances end up injected.
         */
        private DocumentRepository injectDocumentRepository(DocumentRepository instance) {
            DocumentRepository_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            DocumentRepository_MembersInjector.injectMoshi(instance, (Moshi) provideMoshiProvider.get());
            DocumentRepository_MembersInjector.injectFileRepo(instance, (FileRepository) providesFileRepositoryProvider.get());
            DocumentRepository_MembersInjector.injectVKlassApi(instance, (VklassApi) providesVklassApiProvider.get());
            return instance;
        }

        private OptionsBottomSheetViewModel injectOptionsBottomSheetViewModel(OptionsBottomSheetViewModel instance) {
            OptionsBottomSheetViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            return instance;
        }

        private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
            SettingsViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            SettingsViewModel_MembersInjector.injectBiometricRepository(instance, (BiometricRepository) providesBiometricRepositoryProvider.get());
            return instance;
        }

        private BiometricViewModel injectBiometricViewModel(BiometricViewModel instance) {
            BiometricViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            BiometricViewModel_MembersInjector.injectBioRepo(instance, (BiometricRepository) providesBiometricRepositoryProvider.get());
            return instance;
        }

        private ChooseRoleViewModel injectChooseRoleViewModel(ChooseRoleViewModel instance) {
            ChooseRoleViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            return instance;
        }

        private SummaryViewModel injectSummaryViewModel(SummaryViewModel instance) {
            BaseViewModel_MembersInjector.injectConnectivityRepository(instance, (ConnectivityRepository) providesConnectivityRepositoryProvider.get());
            SummaryViewModel_MembersInjector.injectDocRepo(instance, (DocumentRepository) providesDocumentRepositoryProvider.get());
            return instance;
        }

        private FileViewModel injectFileViewModel(FileViewModel instance) {
            FileViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            return instance;
        }

        private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
            LoginViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            return instance;
        }

        private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
            HomeViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            return instance;
        }

        /**
         * Sets three fields (connectivity, user and biometric repositories), the most of any view
         * model injector here; each value is the component-wide shared instance.
         */
        private MainViewModel injectMainViewModel(MainViewModel instance) {
            BaseViewModel_MembersInjector.injectConnectivityRepository(instance, (ConnectivityRepository) providesConnectivityRepositoryProvider.get());
            MainViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
            MainViewModel_MembersInjector.injectBioRepo(instance, (BiometricRepository) providesBiometricRepositoryProvider.get());
            return instance;
        }
    }

    /**
     * Collects modules until build(). Each setter rejects null at once with a NullPointerException
     * from checkNotNull, and can be called again to replace an earlier module.
     */
    public static final class Builder {
        private AppModule appModule;

        private RepositoryModule repositoryModule;

        private DataSourceModule dataSourceModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        public Builder dataSourceModule(DataSourceModule dataSourceModule) {
            this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
            return this;
        }

        /**
         * AppModule and DataSourceModule are required, and a missing one throws
         * IllegalStateException naming its class; RepositoryModule falls back to a new default
         * instance. For example, builder().appModule(a).dataSourceModule(d).build() succeeds with
         * a fresh RepositoryModule, while omitting dataSourceModule throws after the AppModule
         * check passes.
         */
        public AppRepositoryComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (repositoryModule == null) {
                // The default is stored in the field, so a second build() on this Builder reuses
                // this same RepositoryModule.
                repositoryModule = new RepositoryModule();
            }
            if (dataSourceModule == null) {
                throw new IllegalStateException(DataSourceModule.class.getCanonicalName() + " must be set");
            }
            // Each call creates a new component with its own DoubleCheck providers. Two components
            // built from one Builder therefore share module objects but not their memoized
            // instances.
            return new AppRepositoryComponentImpl(appModule, repositoryModule, dataSourceModule);
        }
    }
}
