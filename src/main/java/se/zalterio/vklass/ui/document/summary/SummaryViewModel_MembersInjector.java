/*
 * Fills a SummaryViewModel's inherited connectivityRepository field and its own docRepo field from
 * two Providers held after construction or create. injectMembers first delegates the inherited
 * field to BaseViewModel_MembersInjector's static setter, then calls injectDocRepo for the
 * document repository.
 */
package se.zalterio.vklass.ui.document.summary;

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
public final class SummaryViewModel_MembersInjector implements MembersInjector<SummaryViewModel> {
  private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

  private final Provider<DocumentRepository> docRepoProvider;

  public SummaryViewModel_MembersInjector(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<DocumentRepository> docRepoProvider) {
    this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    this.docRepoProvider = docRepoProvider;
  }

  public static MembersInjector<SummaryViewModel> create(
      Provider<ConnectivityRepository> connectivityRepositoryProvider,
      Provider<DocumentRepository> docRepoProvider) {
    return new SummaryViewModel_MembersInjector(connectivityRepositoryProvider, docRepoProvider);
  }

  @Override
  public void injectMembers(SummaryViewModel instance) {
    // The base-class field is set before docRepo. A provider that throws here leaves docRepo
    // unset.
    BaseViewModel_MembersInjector.injectConnectivityRepository(instance, connectivityRepositoryProvider.get());
    injectDocRepo(instance, docRepoProvider.get());
  }

  // Writes only docRepo, so callers can inject this one field without touching connectivity.
  public static void injectDocRepo(SummaryViewModel instance, DocumentRepository docRepo) {
    instance.docRepo = docRepo;
  }
}
