/*
 * Assigns a ConnectivityRepository to a BaseViewModel's connectivityRepository field. The
 * constructor or create keeps a Provider, and injectMembers asks it for a value and passes that to
 * the static injectConnectivityRepository. The injectors for DocumentRecyclerViewModel and
 * SummaryViewModel call that static setter directly to fill the same inherited field.
 */
package se.zalterio.vklass.ui.base;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.ConnectivityRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseViewModel_MembersInjector implements MembersInjector<BaseViewModel> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  public BaseViewModel_MembersInjector(
      Provider<ConnectivityRepository> connectivityRepositoryProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
  }

  public static MembersInjector<BaseViewModel> create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider) {
    return new BaseViewModel_MembersInjector(connectivityRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseViewModel instance) {
    // The provider's get() runs once per injectMembers call, so whether instances share one
    // repository depends on that provider, not on this class.
    injectConnectivityRepository(instance, connectivityRepositoryProvider.get());
  }

  public static void injectConnectivityRepository(BaseViewModel instance,
      ConnectivityRepository connectivityRepository) {
    instance.connectivityRepository = connectivityRepository;
  }
}
