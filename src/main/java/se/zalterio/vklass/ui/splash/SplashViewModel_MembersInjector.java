/*
 * Dagger members injector that fills the userRepo and biometricRepository fields of a
 * SplashViewModel. injectMembers pulls one value from each provider on every call and hands them
 * to the static inject methods, which can also be called directly with ready instances. create is
 * a static shortcut for the constructor.
 */
package se.zalterio.vklass.ui.splash;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.BiometricRepository;
import se.zalterio.vklass.repository.UserRepository;

public final class SplashViewModel_MembersInjector implements MembersInjector<SplashViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<BiometricRepository> biometricRepositoryProvider;

  public SplashViewModel_MembersInjector(
      Provider<UserRepository> userRepoProvider,
      Provider<BiometricRepository> biometricRepositoryProvider) {
    this.userRepoProvider = userRepoProvider;
    this.biometricRepositoryProvider = biometricRepositoryProvider;
  }

  public static MembersInjector<SplashViewModel> create(
      Provider<UserRepository> userRepoProvider,
      Provider<BiometricRepository> biometricRepositoryProvider) {
    return new SplashViewModel_MembersInjector(userRepoProvider, biometricRepositoryProvider);
  }

  @Override
  public void injectMembers(SplashViewModel instance) {
    // Providers are queried in field order, user repository first. Whether get returns a fresh or
    // shared object is up to each provider.
    injectUserRepo(instance, userRepoProvider.get());
    injectBiometricRepository(instance, biometricRepositoryProvider.get());
  }

  public static void injectUserRepo(SplashViewModel instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }

  public static void injectBiometricRepository(
      SplashViewModel instance, BiometricRepository biometricRepository) {
    instance.biometricRepository = biometricRepository;
  }
}
