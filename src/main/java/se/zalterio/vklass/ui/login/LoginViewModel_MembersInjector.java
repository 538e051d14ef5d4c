/*
 * Sets a LoginViewModel's userRepo field. injectMembers takes a UserRepository from the Provider
 * kept by the constructor or create and passes it to the static injectUserRepo.
 */
package se.zalterio.vklass.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.UserRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  public LoginViewModel_MembersInjector(Provider<UserRepository> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  public static MembersInjector<LoginViewModel> create(Provider<UserRepository> userRepoProvider) {
    return new LoginViewModel_MembersInjector(userRepoProvider);
  }

  @Override
  public void injectMembers(LoginViewModel instance) {
    // Calls get() once per injection, so sharing across instances depends on the provider.
    injectUserRepo(instance, userRepoProvider.get());
  }

  public static void injectUserRepo(LoginViewModel instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }
}
