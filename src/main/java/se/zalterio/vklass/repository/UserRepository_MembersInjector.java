/*
 * Assigns a UserRepository's two API fields, the authentication API and the general VklassApi,
 * after construction. injectMembers pulls each value from its provider and passes it to the
 * matching static setter. UserRepository_Factory.get calls those same setters directly, so both
 * routes write the fields the same way.
 */
package se.zalterio.vklass.repository;

import javax.inject.Provider;

import dagger.MembersInjector;

import se.zalterio.vklass.api.VklassApi;
import se.zalterio.vklass.api.VklassAuthApi;

public final class UserRepository_MembersInjector implements MembersInjector<UserRepository> {
  private final Provider<VklassAuthApi> vklassAuthApiProvider;

  private final Provider<VklassApi> vKlassApiProvider;

  public UserRepository_MembersInjector(Provider<VklassAuthApi> vklassAuthApiProvider,
      Provider<VklassApi> vKlassApiProvider) {
    this.vklassAuthApiProvider = vklassAuthApiProvider;
    this.vKlassApiProvider = vKlassApiProvider;
  }

  public static MembersInjector<UserRepository> create(
      Provider<VklassAuthApi> vklassAuthApiProvider, Provider<VklassApi> vKlassApiProvider) {
    return new UserRepository_MembersInjector(vklassAuthApiProvider, vKlassApiProvider);
  }

  @Override
  public void injectMembers(UserRepository instance) {
    injectVklassAuthApi(instance, vklassAuthApiProvider.get());
    injectVKlassApi(instance, vKlassApiProvider.get());
  }

  public static void injectVklassAuthApi(UserRepository instance,
      VklassAuthApi vklassAuthApi) {
    instance.vklassAuthApi = vklassAuthApi;
  }

  /**
   * Overwrites any value already present and stores null unchanged, since nothing checks the
   * argument.
   */
  public static void injectVKlassApi(UserRepository instance, VklassApi vKlassApi) {
    instance.vKlassApi = vKlassApi;
  }
}
