/*
 * Produces the OkHttpClient by passing a SharedPreferences and an OauthRefreshAuthenticator, each
 * from its own provider, to DataSourceModule.provideOkHttpClient. Both Retrofit factories take a
 * Provider<OkHttpClient>, so this class links the credential chain to the HTTP layer. A null
 * client from the module is turned into a NullPointerException at once.
 */
package se.zalterio.vklass.dagger.module;

import android.content.SharedPreferences;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import se.zalterio.vklass.api.OauthRefreshAuthenticator;

import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  private final DataSourceModule module;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  private final Provider<OauthRefreshAuthenticator> oauthRefreshAuthenticatorProvider;

  public DataSourceModule_ProvideOkHttpClientFactory(DataSourceModule module,
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<OauthRefreshAuthenticator> oauthRefreshAuthenticatorProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.oauthRefreshAuthenticatorProvider = oauthRefreshAuthenticatorProvider;
  }

  @Override
  public OkHttpClient get() {
    // SharedPreferences is fetched before the authenticator, and getting the authenticator in turn
    // pulls a SecuredCredentialStorage if its provider is this package's factory. Every call
    // repeats this whole chain unless the providers are scoped.
    return provideOkHttpClient(module, sharedPrefsProvider.get(), oauthRefreshAuthenticatorProvider.get());
  }

  public static DataSourceModule_ProvideOkHttpClientFactory create(DataSourceModule module,
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<OauthRefreshAuthenticator> oauthRefreshAuthenticatorProvider) {
    return new DataSourceModule_ProvideOkHttpClientFactory(module, sharedPrefsProvider, oauthRefreshAuthenticatorProvider);
  }

  public static OkHttpClient provideOkHttpClient(DataSourceModule instance,
      SharedPreferences sharedPref, OauthRefreshAuthenticator refreshAuthenticator) {
    // Static form for callers that already hold both arguments. It applies the same null check as
    // get().
    return Preconditions.checkNotNull(instance.provideOkHttpClient(sharedPref, refreshAuthenticator));
  }
}
