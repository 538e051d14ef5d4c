/*
 * Supplies a ConnectivityRepository by passing the Application from an injected provider to
 * RepositoryModule.providesConnectivityRepository.
 */
package se.zalterio.vklass.dagger.module;

import android.app.Application;

import javax.inject.Provider;

import se.zalterio.vklass.repository.ConnectivityRepository;

import dagger.internal.Preconditions;

public final class RepositoryModule_ProvidesConnectivityRepositoryFactory implements Provider<ConnectivityRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public RepositoryModule_ProvidesConnectivityRepositoryFactory(RepositoryModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityRepository get() {
    // Each get() resolves the Application and calls the module again; no instance is cached here.
    return providesConnectivityRepository(module, applicationProvider.get());
  }

  public static RepositoryModule_ProvidesConnectivityRepositoryFactory create(
      RepositoryModule module, Provider<Application> applicationProvider) {
    return new RepositoryModule_ProvidesConnectivityRepositoryFactory(module, applicationProvider);
  }

  public static ConnectivityRepository providesConnectivityRepository(RepositoryModule instance,
      Application application) {
    // A null repository is rejected with a NullPointerException rather than being injected.
    return Preconditions.checkNotNull(instance.providesConnectivityRepository(application));
  }
}
