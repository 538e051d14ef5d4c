/*
 * Creates the VklassApi by passing a Retrofit from an injected provider to
 * DataSourceModule.providesVklassApi. The Provider<Retrofit> type does not distinguish the base
 * Retrofit from the auth Retrofit, so the code that constructs this class decides which one the
 * API is built on.
 */
package se.zalterio.vklass.dagger.module;

import javax.inject.Provider;

import retrofit2.Retrofit;

import se.zalterio.vklass.api.VklassApi;

import dagger.internal.Preconditions;

public final class DataSourceModule_ProvidesVklassApiFactory implements Provider<VklassApi> {
  private final DataSourceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataSourceModule_ProvidesVklassApiFactory(DataSourceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VklassApi get() {
    // The Retrofit provider is called again on each get(), as is the module.
    return providesVklassApi(module, retrofitProvider.get());
  }

  public static DataSourceModule_ProvidesVklassApiFactory create(DataSourceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataSourceModule_ProvidesVklassApiFactory(module, retrofitProvider);
  }

  public static VklassApi providesVklassApi(DataSourceModule instance, Retrofit retrofit) {
    // A null API object is rejected with a NullPointerException.
    return Preconditions.checkNotNull(instance.providesVklassApi(retrofit));
  }
}
