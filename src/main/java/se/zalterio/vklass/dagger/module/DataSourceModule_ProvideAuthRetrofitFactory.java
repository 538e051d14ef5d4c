/*
 * Builds the Retrofit for the auth binding by taking a Moshi and an OkHttpClient from two injected
 * providers and passing both to DataSourceModule.provideAuthRetrofit. The get() path resolves both
 * dependencies and then calls the static method, which callers that already hold the arguments can
 * also use directly. A null result from the module is rejected with a NullPointerException.
 */
package se.zalterio.vklass.dagger.module;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideAuthRetrofitFactory implements Provider<Retrofit> {
  private final DataSourceModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DataSourceModule_ProvideAuthRetrofitFactory(DataSourceModule module,
      Provider<Moshi> moshiProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the Moshi provider is queried before the
    // OkHttpClient provider. A failure in either one propagates before the module is called.
    return provideAuthRetrofit(module, moshiProvider.get(), okHttpClientProvider.get());
  }

  public static DataSourceModule_ProvideAuthRetrofitFactory create(DataSourceModule module,
      Provider<Moshi> moshiProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // Same as the constructor; neither checks its arguments, so a null provider only fails on the
    // first get().
    return new DataSourceModule_ProvideAuthRetrofitFactory(module, moshiProvider, okHttpClientProvider);
  }

  public static Retrofit provideAuthRetrofit(DataSourceModule instance, Moshi moshi,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideAuthRetrofit(moshi, okHttpClient));
  }
}
