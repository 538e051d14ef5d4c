/*
 * Produces UserRepository objects in two steps. The constructor receives the Application and
 * SharedPreferences, then get sets the VklassAuthApi and VklassApi fields via
 * UserRepository_MembersInjector before returning the repository. Other factories in this package
 * take a Provider<UserRepository> for their userRepo field. When that provider is this factory,
 * they receive a repository whose two API fields are already set.
 */
package se.zalterio.vklass.repository;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

import se.zalterio.vklass.api.VklassApi;
import se.zalterio.vklass.api.VklassAuthApi;

public final class UserRepository_Factory implements Provider<UserRepository> {
  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  private final Provider<VklassAuthApi> vklassAuthApiProvider;

  private final Provider<VklassApi> vKlassApiProvider;

  public UserRepository_Factory(Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<VklassAuthApi> vklassAuthApiProvider, Provider<VklassApi> vKlassApiProvider) {
    this.applicationProvider = applicationProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.vklassAuthApiProvider = vklassAuthApiProvider;
    this.vKlassApiProvider = vKlassApiProvider;
  }

  @Override
  public UserRepository get() {
    // Both API fields stay null between construction and the two setter calls that follow, so any
    // use of either API inside the UserRepository constructor would see null.
    UserRepository instance = newInstance(applicationProvider.get(), sharedPrefsProvider.get());
    UserRepository_MembersInjector.injectVklassAuthApi(instance, vklassAuthApiProvider.get());
    UserRepository_MembersInjector.injectVKlassApi(instance, vKlassApiProvider.get());
    return instance;
  }

  public static UserRepository_Factory create(Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<VklassAuthApi> vklassAuthApiProvider, Provider<VklassApi> vKlassApiProvider) {
    return new UserRepository_Factory(applicationProvider, sharedPrefsProvider, vklassAuthApiProvider, vKlassApiProvider);
  }

  public static UserRepository newInstance(Application application,
      SharedPreferences sharedPrefs) {
    return new UserRepository(application, sharedPrefs);
  }
}
