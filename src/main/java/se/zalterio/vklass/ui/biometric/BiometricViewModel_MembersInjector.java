/*
 * Fills the userRepo and bioRepo fields of a BiometricViewModel from two Providers kept by the
 * constructor or create. injectMembers fetches a UserRepository, then a BiometricRepository, and
 * hands each to its own static setter, which writes the field directly.
 */
package se.zalterio.vklass.ui.biometric;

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
public final class BiometricViewModel_MembersInjector implements MembersInjector<BiometricViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<BiometricRepository> bioRepoProvider;

  public BiometricViewModel_MembersInjector(Provider<UserRepository> userRepoProvider,
      Provider<BiometricRepository> bioRepoProvider) {
    this.userRepoProvider = userRepoProvider;
    this.bioRepoProvider = bioRepoProvider;
  }

  public static MembersInjector<BiometricViewModel> create(
      Provider<UserRepository> userRepoProvider, Provider<BiometricRepository> bioRepoProvider) {
    return new BiometricViewModel_MembersInjector(userRepoProvider, bioRepoProvider);
  }

  @Override
  public void injectMembers(BiometricViewModel instance) {
    // The user repository is set before the biometric one. If the first provider throws, neither
    // field is set. If the second throws, userRepo is already assigned.
    injectUserRepo(instance, userRepoProvider.get());
    injectBioRepo(instance, bioRepoProvider.get());
  }

  // Static so other code can set this one field without building an injector.
  public static void injectUserRepo(BiometricViewModel instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }

  public static void injectBioRepo(BiometricViewModel instance, BiometricRepository bioRepo) {
    instance.bioRepo = bioRepo;
  }
}
