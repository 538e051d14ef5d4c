/*
 * Completes a MainViewModel after construction by setting three fields. The connectivity
 * repository is assigned through BaseViewModel_MembersInjector, while the user and biometric
 * repositories are assigned by this class's own setters. That split places connectivityRepository
 * on the base view model type, so a change to how that field is set belongs in the base type's
 * injector rather than here.
 */
package se.zalterio.vklass.ui;

import javax.inject.Provider;

import dagger.MembersInjector;

import se.zalterio.vklass.repository.BiometricRepository;
import se.zalterio.vklass.repository.ConnectivityRepository;
import se.zalterio.vklass.repository.UserRepository;
import se.zalterio.vklass.ui.base.BaseViewModel_MembersInjector;

public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<BiometricRepository> bioRepoProvider;

  public MainViewModel_MembersInjector(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<UserRepository> userRepoProvider, Provider<BiometricRepository> bioRepoProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.userRepoProvider = userRepoProvider;
    this.bioRepoProvider = bioRepoProvider;
  }

  public static MembersInjector<MainViewModel> create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<UserRepository> userRepoProvider, Provider<BiometricRepository> bioRepoProvider) {
    return new MainViewModel_MembersInjector(connectivityRepositoryProvider, userRepoProvider, bioRepoProvider);
  }

  @Override
  public void injectMembers(MainViewModel instance) {
    // The base type's field is set before the MainViewModel fields. Each provider is asked once
    // per injectMembers call, so one MainViewModel receives exactly one value from each.
    BaseViewModel_MembersInjector.injectConnectivityRepository(instance, connectivityRepositoryProvider.get());
    injectUserRepo(instance, userRepoProvider.get());
    injectBioRepo(instance, bioRepoProvider.get());
  }

  /**
   * Writes the field directly and stores whatever is passed, including null. The same setter
   * serves callers that already hold a UserRepository without going through a provider.
   */
  public static void injectUserRepo(MainViewModel instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }

  public static void injectBioRepo(MainViewModel instance, BiometricRepository bioRepo) {
    instance.bioRepo = bioRepo;
  }
}
