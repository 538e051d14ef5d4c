/*
 * Supplies a SecuredCredentialStorage by passing the SharedPreferences from an injected provider
 * to DataSourceModule.provideSecuredCredentialStorage. The refresh authenticator factory and the
 * auth API factory both take a Provider<SecuredCredentialStorage> that this class can fill.
 */
package se.zalterio.vklass.dagger.module;

import android.content.SharedPreferences;

import javax.inject.Provider;

import se.zalterio.vklass.utils.SecuredCredentialStorage;

import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideSecuredCredentialStorageFactory implements Provider<SecuredCredentialStorage> {
  private final DataSourceModule module;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  public DataSourceModule_ProvideSecuredCredentialStorageFactory(DataSourceModule module,
      Provider<SharedPreferences> sharedPrefsProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public SecuredCredentialStorage get() {
    // A fresh SharedPreferences lookup and module call happen on each get(), so two consumers only
    // share one storage object if something above this provider caches it.
    return provideSecuredCredentialStorage(module, sharedPrefsProvider.get());
  }

  public static DataSourceModule_ProvideSecuredCredentialStorageFactory create(
      DataSourceModule module, Provider<SharedPreferences> sharedPrefsProvider) {
    return new DataSourceModule_ProvideSecuredCredentialStorageFactory(module, sharedPrefsProvider);
  }

  public static SecuredCredentialStorage provideSecuredCredentialStorage(DataSourceModule instance,
      SharedPreferences sharedPref) {
    // A null storage is rejected here, before it can reach the authenticator or the auth API.
    return Preconditions.checkNotNull(instance.provideSecuredCredentialStorage(sharedPref));
  }
}
