/*
 * Supplies the drafts list and loads a single draft. populateData turns the repository's drafts
 * into DocumentData rows and posts them. loadDocument reports its result through onDocumentLoaded,
 * which gets the id on success or null on error.
 */
package se.zalterio.vklass.ui.document.draft

import android.util.Log
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.DocumentData
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel
import se.zalterio.vklass.ui.document.summary.SummaryFragment
import io.reactivex.android.schedulers.AndroidSchedulers

class DraftRecyclerViewModel : DocumentRecyclerViewModel() {
    /**
     * The fragment sets this. While it is null, load results are dropped without notice.
     */
    var onDocumentLoaded: ((Long?) -> Unit)? = null

    // Disposed in onCleared, so a load that ends after the list is gone calls no one
    private var loadDisposable: Disposable? = null

    override val selectionType: SelectionType get() {
        return SelectionType.None
    }

    fun loadDocument(documentId: Long) {
        // The repository load runs on a new thread. The result comes back on the main thread, so
        // the callback can touch views and navigation.
        loadDisposable = documentRepo.loadDocument(documentId).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onDocumentLoaded?.invoke(documentId)
            }, {
                onDocumentLoaded?.invoke(null)
                Log.e(SummaryFragment::class.java.name, it.message, it)
            })
    }

    override fun populateData() {
        // Because postValue is used, this can run on any thread. Observers get the list later, on
        // the main thread, not during this call.
        documentLiveData.toMutable().postValue(
            documentRepo.getDrafts().map {
                DocumentData(
                    it.id,
                    it.imageCover,
                    it.description
                )
            }
        )
    }

    fun refresh() {
        populateData()
    }

    override fun onCleared() {
        loadDisposable?.dispose()
        super.onCleared()
    }
}
