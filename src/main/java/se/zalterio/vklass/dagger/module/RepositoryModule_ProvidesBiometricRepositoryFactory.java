/*
 * Supplies a BiometricRepository by handing the Application and SharedPreferences from two
 * providers to RepositoryModule.providesBiometricRepository. It shares its Application dependency
 * with the connectivity, file and user repository factories, and its SharedPreferences dependency
 * with the document and user ones.
 */
package se.zalterio.vklass.dagger.module;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

import se.zalterio.vklass.repository.BiometricRepository;

import dagger.internal.Preconditions;

public final class RepositoryModule_ProvidesBiometricRepositoryFactory implements Provider<BiometricRepository> {
  /**
   * The same module instance serves every get(), so any state the module keeps is shared across
   * calls.
   */
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesBiometricRepositoryFactory(RepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BiometricRepository get() {
    // The Application is fetched before the SharedPreferences, and both are fetched anew on every
    // call. Caching the repository, if needed, happens outside this class.
    return providesBiometricRepository(module, applicationProvider.get(), sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesBiometricRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesBiometricRepositoryFactory(module, applicationProvider, sharedPreferencesProvider);
  }

  public static BiometricRepository providesBiometricRepository(RepositoryModule instance,
      Application application, SharedPreferences sharedPrefs) {
    // A null repository from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNull(instance.providesBiometricRepository(application, sharedPrefs));
  }
}
