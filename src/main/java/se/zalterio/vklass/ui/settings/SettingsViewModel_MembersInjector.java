/*
 * Fills a SettingsViewModel's userRepo and biometricRepository fields from two Providers kept by
 * the constructor or create. injectMembers fetches a UserRepository, then a BiometricRepository,
 * and passes each to its own static setter that writes the matching field.
 */
package se.zalterio.vklass.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.BiometricRepository;
import se.zalterio.vklass.repository.UserRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SettingsViewModel_MembersInjector implements MembersInjector<SettingsViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<BiometricRepository> biometricRepositoryProvider;

  public SettingsViewModel_MembersInjector(Provider<UserRepository> userRepoProvider,
      Provider<BiometricRepository> biometricRepositoryProvider) {
    this.userRepoProvider = userRepoProvider;
    this.biometricRepositoryProvider = biometricRepositoryProvider;
  }

  public static MembersInjector<SettingsViewModel> create(
      Provider<UserRepository> userRepoProvider,
      Provider<BiometricRepository> biometricRepositoryProvider) {
    return new SettingsViewModel_MembersInjector(userRepoProvider, biometricRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingsViewModel instance) {
    // The user repository is assigned first. If the biometric provider then throws, userRepo stays
    // set while biometricRepository does not.
    injectUserRepo(instance, userRepoProvider.get());
    injectBiometricRepository(instance, biometricRepositoryProvider.get());
  }

  public static void injectUserRepo(SettingsViewModel instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }

  // Static, so this single field can be set without an injector instance or the user repository.
  public static void injectBiometricRepository(SettingsViewModel instance,
      BiometricRepository biometricRepository) {
    instance.biometricRepository = biometricRepository;
  }
}
