/*
 * Sets an OptionsBottomSheetViewModel's userRepo field. injectMembers takes a UserRepository from
 * the Provider kept by the constructor or create and passes it to the static injectUserRepo.
 */
package se.zalterio.vklass.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.UserRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OptionsBottomSheetViewModel_MembersInjector implements MembersInjector<OptionsBottomSheetViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  public OptionsBottomSheetViewModel_MembersInjector(Provider<UserRepository> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  public static MembersInjector<OptionsBottomSheetViewModel> create(
      Provider<UserRepository> userRepoProvider) {
    return new OptionsBottomSheetViewModel_MembersInjector(userRepoProvider);
  }

  @Override
  public void injectMembers(OptionsBottomSheetViewModel instance) {
    // Calls get() once per injection, so whether instances share a repository depends on the
    // provider given at construction.
    injectUserRepo(instance, userRepoProvider.get());
  }

  public static void injectUserRepo(OptionsBottomSheetViewModel instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }
}
