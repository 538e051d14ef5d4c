/*
 * Obtains SharedPreferences from DataSourceModule using the Application supplied by an injected
 * provider. The OkHttpClient, credential storage, biometric, document and user repository
 * factories all take a Provider<SharedPreferences> that this class can fill.
 */
package se.zalterio.vklass.dagger.module;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DataSourceModule_ProvidesSharedPreferencesFactory implements Provider<SharedPreferences> {
  private final DataSourceModule module;

  private final Provider<Application> applicationProvider;

  public DataSourceModule_ProvidesSharedPreferencesFactory(DataSourceModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is resolved first. A failure there propagates before the module is called.
    return providesSharedPreferences(module, applicationProvider.get());
  }

  public static DataSourceModule_ProvidesSharedPreferencesFactory create(DataSourceModule module,
      Provider<Application> applicationProvider) {
    return new DataSourceModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences providesSharedPreferences(DataSourceModule instance,
      Application application) {
    // A null from the module throws a NullPointerException instead of handing null preferences to
    // the dependent factories.
    return Preconditions.checkNotNull(instance.providesSharedPreferences(application));
  }
}
