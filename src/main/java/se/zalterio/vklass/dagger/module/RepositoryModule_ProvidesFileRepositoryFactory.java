/*
 * Supplies a FileRepository by passing the Application from an injected provider to
 * RepositoryModule.providesFileRepository.
 */
package se.zalterio.vklass.dagger.module;

import android.app.Application;

import javax.inject.Provider;

import se.zalterio.vklass.repository.FileRepository;

import dagger.internal.Preconditions;

public final class RepositoryModule_ProvidesFileRepositoryFactory implements Provider<FileRepository> {
  private final RepositoryModule module;

  private final Provider<Application> applicationProvider;

  public RepositoryModule_ProvidesFileRepositoryFactory(RepositoryModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    // The Application provider is stored rather than resolved, so the Application is only
    // requested when get() runs.
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileRepository get() {
    // Every call goes through the module again; this class keeps no instance between calls.
    return providesFileRepository(module, applicationProvider.get());
  }

  public static RepositoryModule_ProvidesFileRepositoryFactory create(RepositoryModule module,
      Provider<Application> applicationProvider) {
    return new RepositoryModule_ProvidesFileRepositoryFactory(module, applicationProvider);
  }

  public static FileRepository providesFileRepository(RepositoryModule instance,
      Application application) {
    // A null from the module throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.providesFileRepository(application));
  }
}
