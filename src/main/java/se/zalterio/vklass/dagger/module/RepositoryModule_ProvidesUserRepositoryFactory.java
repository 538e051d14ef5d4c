/*
 * Supplies a UserRepository by giving RepositoryModule.providesUserRepository both the Application
 * and the SharedPreferences, each from its own provider. It takes the same pair of inputs as the
 * biometric repository factory, so both repositories see the same preferences whenever the
 * injected providers yield one shared instance.
 */
package se.zalterio.vklass.dagger.module;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

import se.zalterio.vklass.repository.UserRepository;

import dagger.internal.Preconditions;

public final class RepositoryModule_ProvidesUserRepositoryFactory implements Provider<UserRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Only a Provider is held here, so the preferences are looked up anew on each get().
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesUserRepositoryFactory(RepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserRepository get() {
    // Arguments are evaluated left to right, so the Application is resolved first. A failure in
    // either provider stops the call before the module runs.
    return providesUserRepository(module, applicationProvider.get(), sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesUserRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesUserRepositoryFactory(module, applicationProvider, sharedPreferencesProvider);
  }

  public static UserRepository providesUserRepository(RepositoryModule instance,
      Application application, SharedPreferences sharedPreferences) {
    // A null repository becomes a NullPointerException here, so callers never receive null.
    return Preconditions.checkNotNull(instance.providesUserRepository(application, sharedPreferences));
  }
}
