/*
 * Screen state for one document, kept in the shared repository. Description and current document
 * go through documentRepo. Observers registered for good in init push repository changes into
 * local LiveData. Images are re-read from the repository whenever the image being edited changes.
 * The delete and draft buttons are worked out from whether the current document has been saved.
 * Observers must come off in onCleared, because the repository outlives this view model.
 */
package se.zalterio.vklass.ui.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel.SelectionType

open class DocumentRecyclerViewModel : se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel() {
    var currentDocument: Document?
        get() = documentRepo.currentDocument
        set(value) {
            documentRepo.currentDocument = value
        }

    val descriptionLiveData: LiveData<String> = MutableLiveData<String>()

    /**
     * Neither accessor returns or writes null. If no document is current, a new one with a
     * generated id is first stored as current.
     */
    var description: String
        get() = (currentDocument ?: createNewDocument().also { currentDocument = it }).description
        set(value) {
            (currentDocument ?: createNewDocument().also { currentDocument = it }).description = value
        }

    var imageToEdit: Image?
        get() = documentRepo.imageToEdit
        set(value) {
            documentRepo.imageToEdit = value
        }

    override val selectionType: SelectionType
        get() = SelectionType.None

    // Repopulates the images whenever the image being edited changes
    private val imageToEditLiveDataObserver: Observer<Image?> =
        Observer<Image?> {
            populateData()
        }

    // Mirrors the description of the current document
    private val currentDocumentLiveDataObserver: Observer<Document?> =
        Observer<Document?> { document ->
            descriptionLiveData.toMutable().postValue(document?.description)
        }

    /**
     * The repository is reset before the new document is installed, so earlier state is gone
     * before the observers are attached. An observer may then fire right away with the fresh
     * values.
     */
    init {
        documentRepo.reset()
        currentDocument = createNewDocument()

        documentRepo.imageToEditLiveData.observeForever(imageToEditLiveDataObserver)

        documentRepo.currentDocumentLiveData.observeForever(currentDocumentLiveDataObserver)
    }

    override fun onCleared() {
        // observeForever registrations never end by themselves. Without these removals the
        // repository would keep calling into a cleared view model.
        documentRepo.imageToEditLiveData.removeObserver(imageToEditLiveDataObserver)
        documentRepo.currentDocumentLiveData.removeObserver(currentDocumentLiveDataObserver)
        super.onCleared()
    }

    private fun createNewDocument(): Document = Document(
        id = documentRepo.getGeneratedDocumentId()
    )

    /**
     * Only one of the two buttons is shown at a time. Once the current document has been saved,
     * only delete is shown, even when drafts exist.
     */
    val showDraftButton: Boolean
        get() = documentRepo.hasDrafts && !showDeleteButton

    fun loadDocument(documentId: Long) = documentRepo.loadDocument(documentId)

    /**
     * postValue is asynchronous, so observers see the new list after this call returns. A null
     * repository value becomes an empty list.
     */
    override fun populateData() {
        imagesLiveData.toMutable().postValue(
            documentRepo.imagesLiveData.value.orEmpty()
        )
    }

    fun saveDocument() = documentRepo.saveDocument()

    fun deleteImage(image: Image) {
        documentRepo.deleteImage(image)
    }

    /**
     * Does nothing when no document is current. Otherwise the document is deleted and both the
     * repository and the description are reset.
     */
    fun deleteDocument() {
        currentDocument?.also {
            documentRepo.deleteDocument(it)
            reset()
        }
    }

    /**
     * False when no document is current. Otherwise the repository decides from the document's id.
     */
    val showDeleteButton: Boolean
        get() = currentDocument?.id?.let { documentRepo.isDocumentSaved(it) } ?: false

    fun reset() {
        documentRepo.reset()
        // Posting an empty string, rather than null, clears the shown description.
        descriptionLiveData.toMutable().postValue("")
    }
}
