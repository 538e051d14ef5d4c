/*
 * Backs the document editing screen on top of the shared DocumentRepository. Each instance resets
 * the repository and installs a fresh document with a generated id. It then mirrors repository
 * changes into its own LiveData. The current document and image to edit are stored in the
 * repository, and the properties here read and write straight through to it. The observers
 * attached forever in init must be removed in onCleared, or they keep calling into a cleared
 * ViewModel.
 */
package se.zalterio.vklass.ui.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.base.BaseDocumentViewModel

/**
 * This ViewModel is responsible for:
 * 1. Handling Images and Description for the document
 * 2. Saving or deleting the document
 */
class DocumentViewModel : BaseDocumentViewModel() {

    val descriptionLiveData: LiveData<String> = MutableLiveData()

    /**
     * Any change to the image to edit republishes the image list through populateData.
     */
    private val imageToEditLiveDataObserver = Observer<Image?> { populateData() }
    private val currentDocumentLiveDataObserver = Observer<Document?> {
        // A null document posts a null description, so observers must accept a missing value.
        descriptionLiveData.toMutable().postValue(it?.description)
    }

    init {
        documentRepo.reset()
        // The fresh document is assigned only after the reset, so it is what the repository holds
        // once construction finishes.
        currentDocument = createNewDocument()

        documentRepo.imageToEditLiveData.observeForever(imageToEditLiveDataObserver)
        documentRepo.currentDocumentLiveData.observeForever(currentDocumentLiveDataObserver)
    }

    private fun createNewDocument(): Document {
        return Document(documentRepo.getGeneratedDocumentId())
    }

    fun deleteDocument() {
        currentDocument?.let { document ->
            documentRepo.deleteDocument(document)
            // Runs only when a document exists; reset then clears the repository and blanks the
            // description.
            reset()
        }
    }

    fun deleteImage(image: Image) {
        documentRepo.deleteImage(image)
    }

    var currentDocument: Document?
        get() = documentRepo.currentDocument
        set(value) {
            documentRepo.currentDocument = value
        }

    fun getDescription(): String? {
        // Reading the description also guarantees that a current document exists afterwards,
        // creating and storing one if needed.
        val document = currentDocument ?: createNewDocument().also { currentDocument = it }
        return document.description
    }

    var imageToEdit: Image?
        get() = documentRepo.imageToEdit
        set(value) {
            documentRepo.imageToEdit = value
        }

    override fun getSelectionType() = SelectionType.None

    /**
     * False when there is no current document; otherwise true only if the repository reports that
     * id as saved.
     */
    val showDeleteButton: Boolean
        get() = currentDocument?.let {
            documentRepo.isDocumentSaved(it.id)
        } ?: false

    val showDraftButton: Boolean
        get() = documentRepo.hasDrafts && !showDeleteButton

    fun loadDocument(id: Long) = documentRepo.loadDocument(id)

    override fun onCleared() {
        documentRepo.imageToEditLiveData.removeObserver(imageToEditLiveDataObserver)
        documentRepo.currentDocumentLiveData.removeObserver(currentDocumentLiveDataObserver)
        super.onCleared()
    }

    /**
     * The base init calls this before this class's fields are set up, so it may touch only
     * documentRepo and inherited members. It reposts the repository's image list, or an empty list
     * when none is set.
     */
    override fun populateData() {
        val data = documentRepo.imagesLiveData.value.orEmpty()
        imagesLiveData.toMutable().postValue(data)
    }

    fun reset() {
        documentRepo.reset()
        descriptionLiveData.toMutable().postValue("")
    }

    fun saveDocument() = documentRepo.saveDocument()

    fun setDescription(description: String) {
        val document = currentDocument ?: createNewDocument().also { currentDocument = it }
        document.description = description
    }
}
