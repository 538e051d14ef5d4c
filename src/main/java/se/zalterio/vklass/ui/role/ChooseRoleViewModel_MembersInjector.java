/*
 * Sets a ChooseRoleViewModel's userRepo field. injectMembers takes a UserRepository from the
 * Provider kept by the constructor or create and passes it to the static injectUserRepo.
 */
package se.zalterio.vklass.ui.role;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.UserRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChooseRoleViewModel_MembersInjector implements MembersInjector<ChooseRoleViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  public ChooseRoleViewModel_MembersInjector(Provider<UserRepository> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  public static MembersInjector<ChooseRoleViewModel> create(
      Provider<UserRepository> userRepoProvider) {
    return new ChooseRoleViewModel_MembersInjector(userRepoProvider);
  }

  @Override
  public void injectMembers(ChooseRoleViewModel instance) {
    // Calls get() once per injection, so whether instances share a repository depends on the
    // provider.
    injectUserRepo(instance, userRepoProvider.get());
  }

  public static void injectUserRepo(ChooseRoleViewModel instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }
}
