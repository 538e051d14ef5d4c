/*
 * Sets a HomeViewModel's userRepo field. injectMembers takes a UserRepository from the Provider
 * kept by the constructor or create and passes it to the static injectUserRepo.
 */
package se.zalterio.vklass.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.UserRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  public HomeViewModel_MembersInjector(Provider<UserRepository> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  public static MembersInjector<HomeViewModel> create(Provider<UserRepository> userRepoProvider) {
    return new HomeViewModel_MembersInjector(userRepoProvider);
  }

  @Override
  public void injectMembers(HomeViewModel instance) {
    // Calls get() once per injection, so sharing across instances depends on the provider.
    injectUserRepo(instance, userRepoProvider.get());
  }

  public static void injectUserRepo(HomeViewModel instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }
}
