/*
 * Sets the four field-based dependencies of a DocumentRepository after it has been constructed.
 * injectMembers draws one value from each stored provider and applies them in a fixed order. The
 * public static setters let another builder assign the same fields from values it already has, as
 * DocumentRepository_Factory.get does.
 */
package se.zalterio.vklass.repository;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import dagger.MembersInjector;

import se.zalterio.vklass.api.VklassApi;

public final class DocumentRepository_MembersInjector implements MembersInjector<DocumentRepository> {
  private final Provider<UserRepository> userRepoProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<FileRepository> fileRepoProvider;

  private final Provider<VklassApi> vKlassApiProvider;

  public DocumentRepository_MembersInjector(Provider<UserRepository> userRepoProvider,
      Provider<Moshi> moshiProvider, Provider<FileRepository> fileRepoProvider,
      Provider<VklassApi> vKlassApiProvider) {
    this.userRepoProvider = userRepoProvider;
    this.moshiProvider = moshiProvider;
    this.fileRepoProvider = fileRepoProvider;
    this.vKlassApiProvider = vKlassApiProvider;
  }

  public static MembersInjector<DocumentRepository> create(
      Provider<UserRepository> userRepoProvider, Provider<Moshi> moshiProvider,
      Provider<FileRepository> fileRepoProvider, Provider<VklassApi> vKlassApiProvider) {
    return new DocumentRepository_MembersInjector(userRepoProvider, moshiProvider, fileRepoProvider, vKlassApiProvider);
  }

  @Override
  public void injectMembers(DocumentRepository instance) {
    // Each provider's get is called once per injectMembers call, so the instance receives whatever
    // those providers return at that moment. Calling injectMembers again replaces all four fields.
    injectUserRepo(instance, userRepoProvider.get());
    injectMoshi(instance, moshiProvider.get());
    injectFileRepo(instance, fileRepoProvider.get());
    injectVKlassApi(instance, vKlassApiProvider.get());
  }

  /**
   * Each static setter writes the target's field directly, so those fields cannot be private in
   * DocumentRepository. A null argument is stored as is, with no check.
   */
  public static void injectUserRepo(DocumentRepository instance, UserRepository userRepo) {
    instance.userRepo = userRepo;
  }

  public static void injectMoshi(DocumentRepository instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectFileRepo(DocumentRepository instance, FileRepository fileRepo) {
    instance.fileRepo = fileRepo;
  }

  public static void injectVKlassApi(DocumentRepository instance, VklassApi vKlassApi) {
    instance.vKlassApi = vKlassApi;
  }
}
