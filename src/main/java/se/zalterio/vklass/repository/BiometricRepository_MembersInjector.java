/*
 * Fills the userRepo field of an already constructed BiometricRepository. injectMembers takes the
 * value from its own UserRepository provider. The static injectUserRepo takes a value the caller
 * already holds, and BiometricRepository_Factory.get uses it that way.
 */
package se.zalterio.vklass.repository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BiometricRepository_MembersInjector implements MembersInjector<BiometricRepository> {
  private final Provider<UserRepository> userRepoProvider;

  public BiometricRepository_MembersInjector(Provider<UserRepository> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  public static MembersInjector<BiometricRepository> create(
      Provider<UserRepository> userRepoProvider) {
    return new BiometricRepository_MembersInjector(userRepoProvider);
  }

  @Override
  public void injectMembers(BiometricRepository instance) {
    injectUserRepo(instance, userRepoProvider.get());
  }

  public static void injectUserRepo(BiometricRepository instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }
}
