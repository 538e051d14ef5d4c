/*
 * Fills a DocumentRecyclerViewModel's inherited connectivityRepository field and its own
 * documentRepo field from two Providers. injectMembers does not write the inherited field itself.
 * It calls BaseViewModel_MembersInjector.injectConnectivityRepository first, then its own
 * injectDocumentRepo.
 */
package se.zalterio.vklass.ui.document.base;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.ConnectivityRepository;
import se.zalterio.vklass.repository.DocumentRepository;
import se.zalterio.vklass.ui.base.BaseViewModel_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DocumentRecyclerViewModel_MembersInjector implements MembersInjector<DocumentRecyclerViewModel> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final Provider<DocumentRepository> documentRepoProvider;

  public DocumentRecyclerViewModel_MembersInjector(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<DocumentRepository> documentRepoProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.documentRepoProvider = documentRepoProvider;
  }

  public static MembersInjector<DocumentRecyclerViewModel> create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<DocumentRepository> documentRepoProvider) {
    return new DocumentRecyclerViewModel_MembersInjector(connectivityRepositoryProvider, documentRepoProvider);
  }

  @Override
  public void injectMembers(DocumentRecyclerViewModel instance) {
    // Going through the base injector's setter keeps the assignment of BaseViewModel's field in
    // one place. The view model must be a BaseViewModel subtype for this call to compile.
    BaseViewModel_MembersInjector.injectConnectivityRepository(instance, connectivityRepositoryProvider.get());
    injectDocumentRepo(instance, documentRepoProvider.get());
  }

  public static void injectDocumentRepo(DocumentRecyclerViewModel instance,
      DocumentRepository documentRepo) {
    // Only this field is written here. The connectivity field is left to the base setter above.
    instance.documentRepo = documentRepo;
  }
}
