/*
 * Supplies a DocumentRepository whose only input is the SharedPreferences from an injected
 * provider, passed to RepositoryModule.providesDocumentRepository. It is the only repository
 * factory here that does not take the Application.
 */
package se.zalterio.vklass.dagger.module;

import android.content.SharedPreferences;

import javax.inject.Provider;

import se.zalterio.vklass.repository.DocumentRepository;

import dagger.internal.Preconditions;

public final class RepositoryModule_ProvidesDocumentRepositoryFactory implements Provider<DocumentRepository> {
  private final RepositoryModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesDocumentRepositoryFactory(RepositoryModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DocumentRepository get() {
    // The preferences are resolved and the module is called on every get(), so two injections
    // share a repository only if this provider is scoped elsewhere.
    return providesDocumentRepository(module, sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesDocumentRepositoryFactory create(RepositoryModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesDocumentRepositoryFactory(module, sharedPreferencesProvider);
  }

  public static DocumentRepository providesDocumentRepository(RepositoryModule instance,
      SharedPreferences sharedPrefs) {
    // Static form for callers that already hold the preferences. The same null check applies.
    return Preconditions.checkNotNull(instance.providesDocumentRepository(sharedPrefs));
  }
}
