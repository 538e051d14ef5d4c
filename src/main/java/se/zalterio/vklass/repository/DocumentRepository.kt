/*
 * Holds the state of the document being edited (the current document, its image list and the image
 * being edited) and posts each change to LiveData observers, while drafts are stored through
 * SharedPreferences extension functions. Each read of documents calls readDrafts and each
 * assignment calls updateDrafts, so a changed Documents object is only kept once it is assigned
 * back. Tags must be loaded with loadTags before publish can build a post. publish sends the
 * current document as a JSON part plus JPEG image parts, and on success removes the draft and
 * clears the cache directory.
 */
package se.zalterio.vklass.repository

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import io.reactivex.Single
import se.zalterio.vklass.api.VklassApi
import se.zalterio.vklass.api.model.Category
import se.zalterio.vklass.api.model.EducationalPlan
import se.zalterio.vklass.api.model.Entity
import se.zalterio.vklass.api.model.Post
import se.zalterio.vklass.api.model.SchoolActivation
import se.zalterio.vklass.api.model.Tags
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.readDrafts
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateDrafts
import se.zalterio.vklass.ui.document.Document
import se.zalterio.vklass.ui.document.Documents
import se.zalterio.vklass.ui.document.Image

class DocumentRepository(
    private val sharedPrefs: SharedPreferences
) {

    init {
        // The lateinit fields below have no initializers, so the values injected here are not
        // overwritten when the remaining properties are initialized.
        RepositoryComponent.inject(this)
    }

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var vKlassApi: VklassApi

    @Inject
    lateinit var userRepo: UserRepository

    @Inject
    lateinit var fileRepo: FileRepository

    /**
     * The getter does not cache, so changing the returned object alone changes nothing stored; the
     * private setter is the only write path.
     */
    var documents: Documents?
        get() {
            return sharedPrefs.readDrafts()
        }
        private set(value) {
            sharedPrefs.updateDrafts(value)
        }

    /**
     * Stays null until loadTags succeeds; until then the getAvailable methods return empty lists
     * and publish emits false.
     */
    private var tags: Tags? = null

    private val _currentDocumentLiveData = MutableLiveData<Document?>()
    /**
     * Assigning this directly does not notify observers; only loadDocument and reset post it.
     */
    var currentDocument: Document? = null
    val currentDocumentLiveData: LiveData<Document?> = _currentDocumentLiveData

    /**
     * This same list instance is what gets posted, so observers hold a reference to the live,
     * mutable list.
     */
    private val images: MutableList<Image> = mutableListOf()
    private val _imagesLiveData = MutableLiveData<List<Image>>()
    val imagesLiveData: LiveData<List<Image>> = _imagesLiveData

    var imageToEdit: Image? = null
        set(value) {
            field = value
            // A null value is never posted from here, which is why reset posts the null itself.
            if (value != null) {
                _imageToEditLiveData.postValue(value)
            }
        }
    private val _imageToEditLiveData = MutableLiveData<Image?>()
    val imageToEditLiveData: LiveData<Image?> = _imageToEditLiveData

    val hasDrafts: Boolean
        get() {
            return (documents?.list?.size ?: 0) > 0
        }

    fun getAvailableEducationalPlans(): List<EducationalPlan> {
        return tags?.educationalPlans ?: listOf()
    }

    /**
     * Returns the departments from the loaded tags.
     */
    fun getAvailableDepartments(): List<Entity> {
        return tags?.entities ?: listOf()
    }

    fun getAvailableCategories(): List<Category> {
        return tags?.categories ?: listOf()
    }

    fun getAvailableSchools(): List<SchoolActivation> {
        // Joins the schoolActivations of every feature into one list; a missing configuration or
        // feature list gives an empty list.
        return userRepo.userConfiguration?.features?.map { it.schoolActivations }?.flatten()
            ?: listOf()
    }

    fun getDrafts(): List<Document> {
        return documents?.list ?: listOf()
    }

    fun getGeneratedDocumentId(): Long {
        // Two calls within the same millisecond return the same id, for documents and images
        // alike.
        return System.currentTimeMillis()
    }

    fun getGeneratedImageId(): Long {
        return System.currentTimeMillis()
    }

    fun createImage(image: String) = Image(getGeneratedImageId(), image)

    fun deleteDocument(document: Document) {
        // When no drafts are stored there is nothing to delete and nothing is written.
        documents?.let {
            it.deleteDocument(document)
            documents = it
        }
    }

    /**
     * Checks if a document has been previously saved.
     */
    fun isDocumentSaved(documentId: Long): Boolean {
        return documents?.findDocument(documentId) != null
    }

    /**
     * Loads a saved document.
     *
     * Returns true if a document was loaded successfully or false if no document
     * exists with the specified id.
     */
    fun loadDocument(documentId: Long): Single<Boolean> {
        // The body runs on each subscription, and postValue lets it run off the main thread.
        return Single.create { emitter ->
            val document = documents?.findDocument(documentId)
            if (document != null) {
                currentDocument = document
                images.clear()
                // The repository's list is refilled from the document so saveImage and deleteImage
                // can keep both in step.
                images.addAll(document.images)
                _imagesLiveData.postValue(images)
                _currentDocumentLiveData.postValue(document)
                emitter.onSuccess(true)
            } else {
                emitter.onSuccess(false)
            }
        }
    }

    fun loadTags(schoolId: Int): Single<Tags> {
        return userRepo.loadTags(schoolId).doOnSuccess { tags = it }
    }

    fun publish(): Single<Boolean> {
        val document = currentDocument
        val currentTags = tags
        // A post needs both a document and loaded tags; otherwise no image files are written and
        // Single.just(false) is returned.
        val post = if (document != null && currentTags != null) {
            Post.toPost(document, currentTags)
        } else {
            null
        }
        // The image files are written only when there is a post to send them with.
        val mediaParts = document?.takeIf { post != null }?.let { doc ->
            doc.images.mapNotNull {
                // The file name comes from the image id, so a later attempt writes the same file
                // again; images that fail to convert are dropped, so fewer parts than images may
                // be sent.
                val file = fileRepo.createTemporaryFileForImage(it.image, it.id)
                if (file != null) {
                    val fileBody = file.asRequestBody("image/jpeg".toMediaType())
                    MultipartBody.Part.createFormData("media", file.name, fileBody)
                } else {
                    null
                }
            }
        }?.toTypedArray() ?: arrayOf()

        return post?.let {
            android.util.Log.d("DocumentRepository", "Publishing document with post: $it")
            android.util.Log.d("DocumentRepository", "Number of images: ${mediaParts.size}")

            val json = moshi.adapter(Post::class.java).toJson(it)

            val jsonPart = json.toRequestBody("application/json; charset=UTF-8".toMediaType())
            // The JSON goes in a form part named "item" with no filename, and each image goes in a
            // part named "media".
            vKlassApi
                .postCreateDocumentationWithJsonPart(MultipartBody.Part.createFormData("item", null, jsonPart), mediaParts)
                    .doOnSuccess {
                        android.util.Log.d("DocumentRepository", "Documentation published successfully")
                        documents?.let {
                            // document is non-null here because post is only built when document
                            // was; the draft is removed by id and the list written back.
                            it.deleteDocument(document!!.id)
                            documents = it
                        }
                        // trimCache deletes the whole cache directory, not only the image files
                        // written above.
                        fileRepo.trimCache()
                    }
                    .doOnError { error ->
                        android.util.Log.e("DocumentRepository", "Failed to publish documentation", error)
                        // The temporary image files are written again by the next attempt.
                        fileRepo.trimCache()
                        // The error body is read once here only to log it; a failure while reading
                        // is caught so the original error still reaches the subscriber.
                        if (error is retrofit2.adapter.rxjava2.HttpException) {
                            try {
                                val errorBody = error.response()?.errorBody()?.string()
                                android.util.Log.e("DocumentRepository", "HTTP ${error.code()} Error response: $errorBody")
                            } catch (e: Exception) {
                                android.util.Log.e("DocumentRepository", "Could not parse error body", e)
                            }
                        }
                    }
                    .map { true }
        } ?: Single.just(false)

    }

    /**
     * Clears only the in-memory editing state; stored drafts and loaded tags are kept.
     */
    fun reset() {
        images.clear()
        _imagesLiveData.postValue(images)
        imageToEdit = null
        _imageToEditLiveData.postValue(imageToEdit)
        currentDocument = null
        _currentDocumentLiveData.postValue(currentDocument)
    }

    fun saveDocument(): Single<Boolean> {
        return Single.create { emitter ->
            val document = currentDocument
            if (document != null) {
                // When no drafts are stored yet, a new Documents holds this first one.
                val drafts = documents ?: Documents()
                drafts.addDocument(document)
                // Assigning back is what writes the drafts through updateDrafts.
                documents = drafts

                emitter.onSuccess(true)
            } else {
                emitter.onSuccess(false)
            }
        }
    }

    fun saveImage(image: Image) {
        // Images are matched by id, so saving an edited image replaces the old entry and moves it
        // to the end of the list.
        val existingImage = images.find {
            it.id == image.id
        }

        if (existingImage != null) {
            images.remove(existingImage)
        }

        images.add(image)

        // Without a current document the image lives only in this list and is not saved with a
        // draft.
        currentDocument?.addImage(image)

        _imagesLiveData.postValue(images)
    }

    fun deleteImage(image: Image) {
        images.remove(image)

        currentDocument?.removeImage(image)

        _imagesLiveData.postValue(images)
    }

}
