/*
 * Supplies a Moshi from DataSourceModule.provideMoshi, with no other dependencies. Both Retrofit
 * factories in this package take a Provider<Moshi> that this class can fill.
 */
package se.zalterio.vklass.dagger.module;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DataSourceModule_ProvideMoshiFactory implements Provider<Moshi> {
  private final DataSourceModule module;

  public DataSourceModule_ProvideMoshiFactory(DataSourceModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    // Each get() calls into the module again; this class keeps no cached instance.
    return provideMoshi(module);
  }

  public static DataSourceModule_ProvideMoshiFactory create(DataSourceModule module) {
    return new DataSourceModule_ProvideMoshiFactory(module);
  }

  public static Moshi provideMoshi(DataSourceModule instance) {
    // A null from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNull(instance.provideMoshi());
  }
}
