/*
 * Supplies ConnectivityRepository objects by passing the Application taken from its provider into
 * the repository constructor. Each get call builds a new repository, and no fields are set after
 * construction.
 */
package se.zalterio.vklass.repository;

import android.app.Application;

import javax.inject.Provider;

public final class ConnectivityRepository_Factory implements Provider<ConnectivityRepository> {
  private final Provider<Application> applicationProvider;

  public ConnectivityRepository_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityRepository get() {
    return newInstance(applicationProvider.get());
  }

  public static ConnectivityRepository_Factory create(Provider<Application> applicationProvider) {
    return new ConnectivityRepository_Factory(applicationProvider);
  }

  public static ConnectivityRepository newInstance(Application application) {
    return new ConnectivityRepository(application);
  }
}
