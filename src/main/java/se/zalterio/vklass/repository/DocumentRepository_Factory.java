/*
 * Assembles DocumentRepository objects. get constructs one from SharedPreferences alone, then sets
 * four more fields through the static setters of DocumentRepository_MembersInjector: user
 * repository, Moshi, file repository and VklassApi. Each of those values is drawn from its own
 * provider on that call. Every get yields a new instance; whether the dependencies inside it are
 * shared depends on the providers given to create.
 */
package se.zalterio.vklass.repository;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import se.zalterio.vklass.api.VklassApi;

public final class DocumentRepository_Factory implements Provider<DocumentRepository> {
  private final Provider<SharedPreferences> sharedPrefsProvider;

  private final Provider<UserRepository> userRepoProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<FileRepository> fileRepoProvider;

  private final Provider<VklassApi> vKlassApiProvider;

  public DocumentRepository_Factory(Provider<SharedPreferences> sharedPrefsProvider,
      Provider<UserRepository> userRepoProvider, Provider<Moshi> moshiProvider,
      Provider<FileRepository> fileRepoProvider, Provider<VklassApi> vKlassApiProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.userRepoProvider = userRepoProvider;
    this.moshiProvider = moshiProvider;
    this.fileRepoProvider = fileRepoProvider;
    this.vKlassApiProvider = vKlassApiProvider;
  }

  @Override
  public DocumentRepository get() {
    // Only the preferences go through the constructor, so the other four fields are still null
    // until the setter calls below finish. Any use of them inside the DocumentRepository
    // constructor would therefore see null.
    DocumentRepository instance = newInstance(sharedPrefsProvider.get());
    DocumentRepository_MembersInjector.injectUserRepo(instance, userRepoProvider.get());
    DocumentRepository_MembersInjector.injectMoshi(instance, moshiProvider.get());
    DocumentRepository_MembersInjector.injectFileRepo(instance, fileRepoProvider.get());
    DocumentRepository_MembersInjector.injectVKlassApi(instance, vKlassApiProvider.get());
    return instance;
  }

  public static DocumentRepository_Factory create(Provider<SharedPreferences> sharedPrefsProvider,
      Provider<UserRepository> userRepoProvider, Provider<Moshi> moshiProvider,
      Provider<FileRepository> fileRepoProvider, Provider<VklassApi> vKlassApiProvider) {
    return new DocumentRepository_Factory(sharedPrefsProvider, userRepoProvider, moshiProvider, fileRepoProvider, vKlassApiProvider);
  }

  public static DocumentRepository newInstance(SharedPreferences sharedPrefs) {
    return new DocumentRepository(sharedPrefs);
  }
}
