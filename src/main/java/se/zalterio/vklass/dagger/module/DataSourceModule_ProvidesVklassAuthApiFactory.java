/*
 * Builds the VklassAuthApi from a Retrofit and a SecuredCredentialStorage, each pulled from its
 * own provider, through DataSourceModule.providesVklassAuthApi. Like the plain API factory, it
 * cannot tell the base and auth Retrofit providers apart by type. It also shares the credential
 * storage dependency with the refresh authenticator factory.
 */
package se.zalterio.vklass.dagger.module;

import javax.inject.Provider;

import retrofit2.Retrofit;

import se.zalterio.vklass.api.VklassAuthApi;
import se.zalterio.vklass.utils.SecuredCredentialStorage;

import dagger.internal.Preconditions;

public final class DataSourceModule_ProvidesVklassAuthApiFactory implements Provider<VklassAuthApi> {
  private final DataSourceModule module;

  /**
   * Which Retrofit this field yields is fixed only by whoever calls the constructor or create.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SecuredCredentialStorage> securedCredentialStorageProvider;

  public DataSourceModule_ProvidesVklassAuthApiFactory(DataSourceModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SecuredCredentialStorage> securedCredentialStorageProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.securedCredentialStorageProvider = securedCredentialStorageProvider;
  }

  @Override
  public VklassAuthApi get() {
    // By Java's left-to-right argument order, the Retrofit is resolved before the storage. An
    // exception from either provider propagates before the module is called.
    return providesVklassAuthApi(module, retrofitProvider.get(), securedCredentialStorageProvider.get());
  }

  public static DataSourceModule_ProvidesVklassAuthApiFactory create(DataSourceModule module,
      Provider<Retrofit> retrofitProvider,
      Provider<SecuredCredentialStorage> securedCredentialStorageProvider) {
    return new DataSourceModule_ProvidesVklassAuthApiFactory(module, retrofitProvider, securedCredentialStorageProvider);
  }

  public static VklassAuthApi providesVklassAuthApi(DataSourceModule instance, Retrofit retrofit,
      SecuredCredentialStorage securedCredentialStorage) {
    // Static form for callers that already hold both arguments. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.providesVklassAuthApi(retrofit, securedCredentialStorage));
  }
}
