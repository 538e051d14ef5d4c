/*
 * Fills the dependency fields of an already built BaseDocumentViewModel from two providers it
 * holds from creation. injectMembers sets the connectivity repository through the base view
 * model's injector and then the document repository through the static injectDocumentRepo, which
 * other code can call on its own.
 */
package se.zalterio.vklass.ui.document.base;

import dagger.MembersInjector;

import javax.inject.Provider;
import se.zalterio.vklass.repository.ConnectivityRepository;
import se.zalterio.vklass.repository.DocumentRepository;
import se.zalterio.vklass.ui.base.BaseViewModel_MembersInjector;

public final class BaseDocumentViewModel_MembersInjector implements MembersInjector<BaseDocumentViewModel> {
    private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

    private final Provider<DocumentRepository> documentRepoProvider;

    public BaseDocumentViewModel_MembersInjector(Provider<ConnectivityRepository> connectivityRepositoryProvider, Provider<DocumentRepository> documentRepoProvider) {
        this.connectivityRepositoryProvider = connectivityRepositoryProvider;
        this.documentRepoProvider = documentRepoProvider;
    }

    public static MembersInjector<BaseDocumentViewModel> create(Provider<ConnectivityRepository> connectivityRepositoryProvider, Provider<DocumentRepository> documentRepoProvider) {
        return new BaseDocumentViewModel_MembersInjector(connectivityRepositoryProvider, documentRepoProvider);
    }

    /**
     * Assigns the field directly, so a null argument is stored as is and replaces any earlier
     * value.
     */
    public static void injectDocumentRepo(BaseDocumentViewModel instance, DocumentRepository documentRepo) {
        instance.documentRepo = documentRepo;
    }

    @Override
    public void injectMembers(BaseDocumentViewModel instance) {
        // Each get() is called once per injectMembers call, when that call runs, not when the
        // injector is created.
        BaseViewModel_MembersInjector.injectConnectivityRepository(instance, connectivityRepositoryProvider.get());
        injectDocumentRepo(instance, documentRepoProvider.get());
    }
}
