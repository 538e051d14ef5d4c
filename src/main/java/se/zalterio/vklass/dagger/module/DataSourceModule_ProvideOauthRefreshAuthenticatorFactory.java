/*
 * Supplies an OauthRefreshAuthenticator built by DataSourceModule from a SecuredCredentialStorage
 * pulled from an injected provider. It is one link in a chain that runs through this package.
 * SharedPreferences feed the credential storage factory, the storage feeds this authenticator, and
 * the authenticator plus SharedPreferences feed the OkHttpClient factory.
 */
package se.zalterio.vklass.dagger.module;

import javax.inject.Provider;

import se.zalterio.vklass.api.OauthRefreshAuthenticator;
import se.zalterio.vklass.utils.SecuredCredentialStorage;

import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideOauthRefreshAuthenticatorFactory implements Provider<OauthRefreshAuthenticator> {
  private final DataSourceModule module;

  private final Provider<SecuredCredentialStorage> securedCredentialStorageProvider;

  public DataSourceModule_ProvideOauthRefreshAuthenticatorFactory(DataSourceModule module,
      Provider<SecuredCredentialStorage> securedCredentialStorageProvider) {
    this.module = module;
    this.securedCredentialStorageProvider = securedCredentialStorageProvider;
  }

  @Override
  public OauthRefreshAuthenticator get() {
    // The storage provider is resolved on every get(). Whether this authenticator shares a storage
    // instance with the auth API factory depends on how that provider is scoped, not on this
    // class.
    return provideOauthRefreshAuthenticator(module, securedCredentialStorageProvider.get());
  }

  public static DataSourceModule_ProvideOauthRefreshAuthenticatorFactory create(
      DataSourceModule module,
      Provider<SecuredCredentialStorage> securedCredentialStorageProvider) {
    return new DataSourceModule_ProvideOauthRefreshAuthenticatorFactory(module, securedCredentialStorageProvider);
  }

  public static OauthRefreshAuthenticator provideOauthRefreshAuthenticator(DataSourceModule instance,
      SecuredCredentialStorage securedCredentialStorage) {
    // The authenticator must be non-null here, otherwise a NullPointerException stops the
    // OkHttpClient from being built on it.
    return Preconditions.checkNotNull(instance.provideOauthRefreshAuthenticator(securedCredentialStorage));
  }
}
