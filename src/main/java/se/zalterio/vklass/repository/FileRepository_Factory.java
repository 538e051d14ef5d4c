/*
 * Creates FileRepository objects from the Application supplied by its provider, building a new one
 * on each get call with nothing assigned after construction. create wraps a provider, while
 * newInstance builds directly from an Application already at hand.
 */
package se.zalterio.vklass.repository;

import android.app.Application;

import javax.inject.Provider;

public final class FileRepository_Factory implements Provider<FileRepository> {
  private final Provider<Application> applicationProvider;

  public FileRepository_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileRepository get() {
    return newInstance(applicationProvider.get());
  }

  public static FileRepository_Factory create(Provider<Application> applicationProvider) {
    return new FileRepository_Factory(applicationProvider);
  }

  public static FileRepository newInstance(Application application) {
    return new FileRepository(application);
  }
}
