/*
 * Builds the base Retrofit from a Moshi and an OkHttpClient, each from its own provider, through
 * DataSourceModule.provideBaseRetrofit. This factory and the auth factory take the same dependency
 * types and both produce a Provider<Retrofit>. The code that wires them must therefore keep the
 * two apart itself, because swapping them would still compile.
 */
package se.zalterio.vklass.dagger.module;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideBaseRetrofitFactory implements Provider<Retrofit> {
  private final DataSourceModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DataSourceModule_ProvideBaseRetrofitFactory(DataSourceModule module,
      Provider<Moshi> moshiProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both dependencies are resolved again and the module is called again on every get(). Whether
    // one Retrofit is reused therefore depends on how this provider or its inputs are scoped
    // elsewhere.
    return provideBaseRetrofit(module, moshiProvider.get(), okHttpClientProvider.get());
  }

  public static DataSourceModule_ProvideBaseRetrofitFactory create(DataSourceModule module,
      Provider<Moshi> moshiProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new DataSourceModule_ProvideBaseRetrofitFactory(module, moshiProvider, okHttpClientProvider);
  }

  public static Retrofit provideBaseRetrofit(DataSourceModule instance, Moshi moshi,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideBaseRetrofit(moshi, okHttpClient));
  }
}
