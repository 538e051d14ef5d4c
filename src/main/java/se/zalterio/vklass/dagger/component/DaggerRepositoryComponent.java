/*
 * Builds and holds a dependency graph that wires repositories and view models. The Builder
 * collects module instances, build() makes one RepositoryComponentImpl, and its initialize step
 * chains memoized providers from the application object through shared preferences, credential
 * storage, an HTTP client and two Retrofit instances up to the two API interfaces and the
 * repositories. Nothing is constructed until a provider's get() is first called; after that the
 * same object comes back for that component. Callers pass existing objects to an inject overload,
 * which reads the needed providers and writes the values into the object's fields through
 * member-injector helpers.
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
 * Providers are held as raw Provider fields, so each get() result must be cast to its type; these
 * suppressions silence the raw-type and unchecked warnings that causes.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerRepositoryComponent {
  // Private so the type is reached only through the static builder(); it has no instance state of
  // its own.
  private DaggerRepositoryComponent() {
  }

  // Returns a new, empty Builder on each call, so modules set on one builder never affect another.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module objects before the graph is made; each setter replaces any earlier value and
  // returns this for chaining, so setters may be called in any order before build().
  public static final class Builder {
    private AppModule appModule;

    private RepositoryModule repositoryModule;

    private DataSourceModule dataSourceModule;

    private Builder() {
    }

    /**
     * Required before build(); a null argument fails at once with NullPointerException here rather
     * than later in build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional: if never set, build() supplies a default-constructed RepositoryModule, but an
     * explicit null is still rejected here as with the other setters.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Required like appModule; build() rejects a builder on which this was never called.
     */
    public Builder dataSourceModule(DataSourceModule dataSourceModule) {
      this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
      return this;
    }

    /**
     * Checks requirements in declaration order, so if both appModule and dataSourceModule are
     * missing the error names AppModule first. Each call returns a new component with its own
     * providers, so objects cached by one component are not reused by another.
     */
    public RepositoryComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // The default is stored in the builder's own field, so a second build() on the same builder
      // reuses this same RepositoryModule.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      Preconditions.checkBuilderRequirement(dataSourceModule, DataSourceModule.class);
      return new RepositoryComponentImpl(appModule, repositoryModule, dataSourceModule);
    }
  }

  // Holds one memoized Provider per binding; the fields are assigned only in initialize() and then
  // stay fixed, and every inject helper reads from them.
  private static final class RepositoryComponentImpl implements RepositoryComponent {
    private final RepositoryComponentImpl repositoryComponentImpl = this;

    /**
     * Every such field holds a DoubleCheck wrapper around a module factory, which creates its
     * value once for this component and returns it on each later get().
     */
    private Provider providesSharedPreferencesProvider;

    private Provider providesConnectivityRepositoryProvider;

    private Provider providesBiometricRepositoryProvider;

    private Provider providesDocumentRepositoryProvider;

    private Provider provideSecuredCredentialStorageProvider;

    /**
     * Moshi is shared by both Retrofit instances and is also injected directly into
     * DocumentRepository.
     */
    private Provider provideMoshiProvider;

    private Provider provideOauthRefreshAuthenticatorProvider;

    /**
     * One client instance feeds both the base and the auth Retrofit providers.
     */
    private Provider provideOkHttpClientProvider;

    private Provider provideBaseRetrofitProvider;

    private Provider providesVklassApiProvider;

    private Provider provideAuthRetrofitProvider;

    private Provider providesVklassAuthApiProvider;

    private Provider providesApplicationProvider;

    /**
     * Most injection targets here read this provider, and all of them receive the one memoized
     * UserRepository.
     */
    private Provider providesUserRepositoryProvider;

    private Provider providesFileRepositoryProvider;

    /**
     * Only build() calls this, after its module checks, so all three parameters are non-null here.
     */
    private RepositoryComponentImpl(AppModule appModuleParam,
        RepositoryModule repositoryModuleParam, DataSourceModule dataSourceModuleParam) {

      initialize(appModuleParam, repositoryModuleParam, dataSourceModuleParam);

    }

    /**
     * Order matters: each factory receives the Provider object stored in a field at the moment
     * create() runs, so a provider must be assigned before any line that passes it on, or that
     * factory would get null in place of its dependency. Creating the factories here builds none
     * of the actual objects.
     */
    private void initialize(final AppModule appModuleParam,
        final RepositoryModule repositoryModuleParam, final DataSourceModule dataSourceModuleParam) {
      // The application object is the root: shared preferences and the user, connectivity, file
      // and biometric repositories all draw on it.
      this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));
      // Shared preferences feeds the user, document and biometric repositories, credential storage
      // and the HTTP client, and being memoized they all get the same instance.
      this.providesSharedPreferencesProvider = DoubleCheck.provider(DataSourceModule_ProvidesSharedPreferencesFactory.create(dataSourceModuleParam, providesApplicationProvider));
      this.providesUserRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesUserRepositoryFactory.create(repositoryModuleParam, providesApplicationProvider, providesSharedPreferencesProvider));
      this.providesConnectivityRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesConnectivityRepositoryFactory.create(repositoryModuleParam, providesApplicationProvider));
      this.providesDocumentRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesDocumentRepositoryFactory.create(repositoryModuleParam, providesSharedPreferencesProvider));
      this.provideMoshiProvider = DoubleCheck.provider(DataSourceModule_ProvideMoshiFactory.create(dataSourceModuleParam));
      this.providesFileRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesFileRepositoryFactory.create(repositoryModuleParam, providesApplicationProvider));
      this.provideSecuredCredentialStorageProvider = DoubleCheck.provider(DataSourceModule_ProvideSecuredCredentialStorageFactory.create(dataSourceModuleParam, providesSharedPreferencesProvider));
      // The first get() on the HTTP client provider pulls in this authenticator, which in turn
      // pulls in the credential storage assigned just above.
      this.provideOauthRefreshAuthenticatorProvider = DoubleCheck.provider(DataSourceModule_ProvideOauthRefreshAuthenticatorFactory.create(dataSourceModuleParam, provideSecuredCredentialStorageProvider));
      this.provideOkHttpClientProvider = DoubleCheck.provider(DataSourceModule_ProvideOkHttpClientFactory.create(dataSourceModuleParam, providesSharedPreferencesProvider, provideOauthRefreshAuthenticatorProvider));
      // The base and auth Retrofit providers both take the same memoized Moshi and OkHttpClient,
      // so both are built from one instance of each.
      this.provideBaseRetrofitProvider = DoubleCheck.provider(DataSourceModule_ProvideBaseRetrofitFactory.create(dataSourceModuleParam, provideMoshiProvider, provideOkHttpClientProvider));
      // VklassApi reaches UserRepository and DocumentRepository through their inject helpers
      // below.
      this.providesVklassApiProvider = DoubleCheck.provider(DataSourceModule_ProvidesVklassApiFactory.create(dataSourceModuleParam, provideBaseRetrofitProvider));
      this.providesBiometricRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesBiometricRepositoryFactory.create(repositoryModuleParam, providesApplicationProvider, providesSharedPreferencesProvider));
      this.provideAuthRetrofitProvider = DoubleCheck.provider(DataSourceModule_ProvideAuthRetrofitFactory.create(dataSourceModuleParam, provideMoshiProvider, provideOkHttpClientProvider));
      // The auth API takes credential storage as well as the auth Retrofit; as the last
      // assignment, nothing else in initialize depends on it.
      this.providesVklassAuthApiProvider = DoubleCheck.provider(DataSourceModule_ProvidesVklassAuthApiFactory.create(dataSourceModuleParam, provideAuthRetrofitProvider, provideSecuredCredentialStorageProvider));
    }

    /**
     * Each public overload forwards to a private helper for that exact type; Java picks the
     * overload by static type, so a subclass passed as BaseViewModel gets only the connectivity
     * field.
     */
    @Override
    public void inject(UserRepository userRepository) {
      injectUserRepository(userRepository);
    }

    @Override
    public void inject(BiometricRepository biometricRepository) {
      injectBiometricRepository(biometricRepository);
    }

    @Override
    public void inject(DocumentRepository documentRepository) {
      injectDocumentRepository(documentRepository);
    }

    @Override
    public void inject(BaseViewModel baseViewModel) {
      injectBaseViewModel(baseViewModel);
    }

    @Override
    public void inject(DocumentRecyclerViewModel documentRecyclerViewModel) {
      injectDocumentRecyclerViewModel(documentRecyclerViewModel);
    }

    @Override
    public void inject(FileViewModel fileViewModel) {
      injectFileViewModel(fileViewModel);
    }

    @Override
    public void inject(HomeViewModel homeViewModel) {
      injectHomeViewModel(homeViewModel);
    }

    @Override
    public void inject(LoginViewModel loginViewModel) {
      injectLoginViewModel(loginViewModel);
    }

    @Override
    public void inject(MainViewModel mainViewModel) {
      injectMainViewModel(mainViewModel);
    }

    @Override
    public void inject(OptionsBottomSheetViewModel optionsBottomSheetViewModel) {
      injectOptionsBottomSheetViewModel(optionsBottomSheetViewModel);
    }

    @Override
    public void inject(SettingsViewModel settingsViewModel) {
      injectSettingsViewModel(settingsViewModel);
    }

    @Override
    public void inject(SplashViewModel splashViewModel) {
      injectSplashViewModel(splashViewModel);
    }

    @Override
    public void inject(SummaryViewModel summaryViewModel) {
      injectSummaryViewModel(summaryViewModel);
    }

    @Override
    public void inject(WebViewModel webViewModel) {
      injectWebViewModel(webViewModel);
    }

    @Override
    public void inject(BiometricViewModel biometricViewModel) {
      injectBiometricViewModel(biometricViewModel);
    }

    @Override
    public void inject(ChooseRoleViewModel chooseRoleViewModel) {
      injectChooseRoleViewModel(chooseRoleViewModel);
    }

    /**
     * Sets the two API fields on a caller-given instance; the UserRepository that
     * providesUserRepositoryProvider hands out comes from the module factory, and this class never
     * passes it through this method itself.
     */
    private UserRepository injectUserRepository(UserRepository instance) {
      UserRepository_MembersInjector.injectVklassAuthApi(instance, (VklassAuthApi) providesVklassAuthApiProvider.get());
      UserRepository_MembersInjector.injectVKlassApi(instance, (VklassApi) providesVklassApiProvider.get());
      return instance;
    }

    private BiometricRepository injectBiometricRepository(BiometricRepository instance) {
      BiometricRepository_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
      return instance;
    }

    /**
     * The first get() on the API provider may build the whole Retrofit, client, authenticator and
     * credential-storage chain behind it before the field is set.
     */
    private DocumentRepository injectDocumentRepository(DocumentRepository instance) {
      DocumentRepository_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
      DocumentRepository_MembersInjector.injectMoshi(instance, (Moshi) provideMoshiProvider.get());
      DocumentRepository_MembersInjector.injectFileRepo(instance, (FileRepository) providesFileRepositoryProvider.get());
      DocumentRepository_MembersInjector.injectVKlassApi(instance, (VklassApi) providesVklassApiProvider.get());
      return instance;
    }

    private BaseViewModel injectBaseViewModel(BaseViewModel instance) {
      BaseViewModel_MembersInjector.injectConnectivityRepository(instance, (ConnectivityRepository) providesConnectivityRepositoryProvider.get());
      return instance;
    }

    private DocumentRecyclerViewModel injectDocumentRecyclerViewModel(DocumentRecyclerViewModel instance) {
      // Subclass helpers set the inherited connectivity field first through BaseViewModel's
      // injector, then their own fields, matching injectBaseViewModel followed by the subclass
      // step.
      BaseViewModel_MembersInjector.injectConnectivityRepository(instance, (ConnectivityRepository) providesConnectivityRepositoryProvider.get());
      DocumentRecyclerViewModel_MembersInjector.injectDocumentRepo(instance, (DocumentRepository) providesDocumentRepositoryProvider.get());
      return instance;
    }

    private FileViewModel injectFileViewModel(FileViewModel instance) {
      FileViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
      return instance;
    }

    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
      return instance;
    }

    private LoginViewModel injectLoginViewModel(LoginViewModel instance) {
      LoginViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
      return instance;
    }

    private MainViewModel injectMainViewModel(MainViewModel instance) {
      BaseViewModel_MembersInjector.injectConnectivityRepository(instance, (ConnectivityRepository) providesConnectivityRepositoryProvider.get());
      MainViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
      // The biometric repository is memoized too, so MainViewModel, SettingsViewModel,
      // SplashViewModel and BiometricViewModel all receive the same instance.
      MainViewModel_MembersInjector.injectBioRepo(instance, (BiometricRepository) providesBiometricRepositoryProvider.get());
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

    private SplashViewModel injectSplashViewModel(SplashViewModel instance) {
      SplashViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
      SplashViewModel_MembersInjector.injectBiometricRepository(instance, (BiometricRepository) providesBiometricRepositoryProvider.get());
      return instance;
    }

    private SummaryViewModel injectSummaryViewModel(SummaryViewModel instance) {
      BaseViewModel_MembersInjector.injectConnectivityRepository(instance, (ConnectivityRepository) providesConnectivityRepositoryProvider.get());
      // Uses the same memoized DocumentRepository as DocumentRecyclerViewModel, so both view
      // models work with one instance.
      SummaryViewModel_MembersInjector.injectDocRepo(instance, (DocumentRepository) providesDocumentRepositoryProvider.get());
      return instance;
    }

    private WebViewModel injectWebViewModel(WebViewModel instance) {
      BaseViewModel_MembersInjector.injectConnectivityRepository(instance, (ConnectivityRepository) providesConnectivityRepositoryProvider.get());
      WebViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
      return instance;
    }

    private BiometricViewModel injectBiometricViewModel(BiometricViewModel instance) {
      BiometricViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
      BiometricViewModel_MembersInjector.injectBioRepo(instance, (BiometricRepository) providesBiometricRepositoryProvider.get());
      return instance;
    }

    private ChooseRoleViewModel injectChooseRoleViewModel(ChooseRoleViewModel instance) {
      // Injecting an instance twice just overwrites the field with the same memoized
      // UserRepository.
      ChooseRoleViewModel_MembersInjector.injectUserRepo(instance, (UserRepository) providesUserRepositoryProvider.get());
      return instance;
    }
  }
}
