/*
 * Sets a FileViewModel's userRepo field. injectMembers takes a UserRepository from the Provider
 * kept by the constructor or create and passes it to the static injectUserRepo.
 */
package se.zalterio.vklass.ui.file;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.UserRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FileViewModel_MembersInjector implements MembersInjector<FileViewModel> {
  private final Provider<UserRepository> userRepoProvider;

  public FileViewModel_MembersInjector(Provider<UserRepository> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  public static MembersInjector<FileViewModel> create(
      Provider<UserRepository> userRepoProvider) {
    return new FileViewModel_MembersInjector(userRepoProvider);
  }

  @Override
  public void injectMembers(FileViewModel instance) {
    // A new get() per call, so every injected instance receives whatever the provider returns at
    // that moment.
    injectUserRepo(instance, userRepoProvider.get());
  }

  public static void injectUserRepo(FileViewModel instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }
}
