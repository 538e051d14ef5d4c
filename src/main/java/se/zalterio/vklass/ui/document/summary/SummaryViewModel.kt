/*
 * Reads the repository's current document and turns it into display values for a summary screen,
 * posting each one to its own LiveData field. updateData must run after the document changes, and
 * the two formatter lambdas should be set before it, or counts show as plain digits. postValue is
 * used throughout, so updateData may be called from any thread. publish and saveDocument pass
 * straight through to the repository's Single results.
 */
package se.zalterio.vklass.ui.document.summary

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.repository.DocumentRepository
import se.zalterio.vklass.ui.base.BaseViewModel
import se.zalterio.vklass.ui.document.Document
import se.zalterio.vklass.ui.document.privacy.Privacy

import io.reactivex.Single

class SummaryViewModel : BaseViewModel() {

    lateinit var docRepo: DocumentRepository

    /**
     * Turns the selected-category count into display text; while null, categoryText falls back to
     * the bare number.
     */
    var categoryStringFormat: ((Int) -> String)? = null

    var educationalStringFormat: ((Int) -> String)? = null

    val imageLiveData: LiveData<Bitmap?> = MutableLiveData()
    val descriptionLiveData: LiveData<String?> = MutableLiveData()
    val imageIconVisibilityLiveData: LiveData<Int> = MutableLiveData()
    val categoryTextLiveData: LiveData<String?> = MutableLiveData()
    val educationalPlanTextLiveData: LiveData<String?> = MutableLiveData()
    val privacyTextLiveData: LiveData<String?> = MutableLiveData()
    val departmentTextLiveData: LiveData<List<String>> = MutableLiveData()

    init {
        RepositoryComponent.inject(this)
    }

    fun updateData() {
        val doc = docRepo.currentDocument

        // A value is posted only when the cover converts to a bitmap, so otherwise the previous
        // image stays in imageLiveData.
        doc?.imageCover?.toBitmap()?.let { imageLiveData.toMutable().postValue(it) }
        descriptionLiveData.toMutable().postValue(doc?.description ?: "")
        // The icon is visible only for more than one image: 2 images gives true, which
        // toVisibility converts, while 0, 1 or a null list gives false.
        imageIconVisibilityLiveData.toMutable().postValue(
            (doc?.images?.size ?: 0)
                .let { it > 1 }
                .toVisibility()
        )
        categoryTextLiveData.toMutable().postValue(categoryText((doc?.selectedCategories?.size ?: 0)))
        educationalPlanTextLiveData.toMutable().postValue(educationalText((doc?.selectedPlans?.size ?: 0)))
        // With no current document, null is posted rather than a privacy label.
        privacyTextLiveData.toMutable().postValue(doc?.let { Privacy.toEnum(it.selectedPrivacy).text })

        departmentTextLiveData.toMutable().postValue(getSelectedDepartments(doc))
    }

    fun publish(): Single<Boolean> {
        return docRepo.publish()
    }

    fun saveDocument(): Single<Boolean> {
        return docRepo.saveDocument()
    }

    private fun categoryText(number: Int): String {
        return categoryStringFormat?.invoke(number) ?: number.toString()
    }

    private fun educationalText(number: Int): String {
        return educationalStringFormat?.invoke(number) ?: number.toString()
    }

    /**
     * Maps each selected department id to the name of the first available department with that id;
     * unmatched ids are dropped, and a null document gives an empty list.
     */
    private fun getSelectedDepartments(doc: Document?): List<String> {
        return doc?.selectedDepartments
            ?.mapNotNull {
                docRepo.getAvailableDepartments()
                    .firstOrNull { department -> department.id == it }
                    ?.name
            }
            ?: emptyList()
    }
}
