/*
 * Builds BiometricRepository objects for a Provider-based dependency graph. get pulls an
 * Application and SharedPreferences from their providers and constructs the repository through
 * newInstance. It then sets the userRepo field via BiometricRepository_MembersInjector before
 * returning the object. A new instance is made on every get call; whether anything is shared
 * depends on how the providers passed to create are wrapped.
 */
package se.zalterio.vklass.repository;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

public final class BiometricRepository_Factory implements Provider<BiometricRepository> {
  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserRepository> userRepoProvider;

  public BiometricRepository_Factory(Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserRepository> userRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public BiometricRepository get() {
    // The constructor takes only the application and preferences, so userRepo is unset until the
    // next line assigns it; the object must not be handed out before that.
    BiometricRepository instance = newInstance(applicationProvider.get(), sharedPreferencesProvider.get());
    BiometricRepository_MembersInjector.injectUserRepo(instance, userRepoProvider.get());
    return instance;
  }

  public static BiometricRepository_Factory create(Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserRepository> userRepoProvider) {
    return new BiometricRepository_Factory(applicationProvider, sharedPreferencesProvider, userRepoProvider);
  }

  public static BiometricRepository newInstance(Application application,
      SharedPreferences sharedPreferences) {
    return new BiometricRepository(application, sharedPreferences);
  }
}
