/*
 * Dagger members injector for WebViewModel that first sets the connectivity repository through the
 * base view model's injector, then sets userRepo itself. Each injectMembers call draws one value
 * from each provider, and create simply wraps the constructor.
 */
package se.zalterio.vklass.ui.web;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.ConnectivityRepository;
import se.zalterio.vklass.repository.UserRepository;
import se.zalterio.vklass.ui.base.BaseViewModel_MembersInjector;

public final class WebViewModel_MembersInjector implements MembersInjector<WebViewModel> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final Provider<UserRepository> userRepoProvider;

  public WebViewModel_MembersInjector(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<UserRepository> userRepoProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.userRepoProvider = userRepoProvider;
  }

  public static MembersInjector<WebViewModel> create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<UserRepository> userRepoProvider) {
    return new WebViewModel_MembersInjector(connectivityRepositoryProvider, userRepoProvider);
  }

  @Override
  public void injectMembers(WebViewModel instance) {
    // The connectivity field belongs to the base view model, so its injection is delegated to the
    // base injector rather than assigned here.
    BaseViewModel_MembersInjector.injectConnectivityRepository(instance, connectivityRepositoryProvider.get());
    injectUserRepo(instance, userRepoProvider.get());
  }

  public static void injectUserRepo(WebViewModel instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }
}
