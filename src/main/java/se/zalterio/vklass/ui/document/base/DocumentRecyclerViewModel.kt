package se.zalterio.vklass.ui.document.base

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import javax.inject.Inject

import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.repository.DocumentRepository
import se.zalterio.vklass.ui.base.BaseViewModel
import se.zalterio.vklass.ui.document.Image
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.adapter.DocumentData

/**
 * Should be base class for document view model that
 * will show data in RecyclerView.
 */
abstract class DocumentRecyclerViewModel : BaseViewModel() {

    /**
     * Enum with different selection types used
     * in documents with selectable options.
     * <ul>
     * <li>None - Should be used when no selection is made.</li>
     * <li>Single - User only can select one.</li>
     * <li>Multiple - User can select one or more options.</li>
     * <li>MultipleOptional - User can select zero or more options.</li>
     * </ul>
     */
    enum class SelectionType { None, Single, Multiple, MultipleOptional }

    @Inject
    lateinit var documentRepo: DocumentRepository

    /**
     * Exposed read-only and written here through toMutable(); posted values arrive asynchronously,
     * so value can lag a post.
     */
    val nextButtonEnabled: LiveData<Boolean> = MutableLiveData()
    val checkboxLiveData: LiveData<List<CheckboxData>> = MutableLiveData()
    val documentLiveData: LiveData<List<DocumentData>> = MutableLiveData()

    /**
     * Keeps nextButtonEnabled in step with the checkboxes; None and MultipleOptional never change
     * it here.
     */
    private val checkboxLiveDataObserver = Observer<List<CheckboxData>> {
        when (selectionType) {
            SelectionType.Single -> {
                // True only when at least one checkbox is checked; a null list gives false.
                val enabled = it?.firstOrNull { it.checked } != null
                // Posts only on change, so an unchanged state causes no extra emission.
                if (enabled != nextButtonEnabled.value) {
                    nextButtonEnabled.toMutable().postValue(enabled)
                }
            }

            SelectionType.Multiple -> {
                val count = it?.count { it.checked }
                // Stays null when there is no list yet.
                val enabled = count?.let { it > 0 }
                if (enabled != nextButtonEnabled.value) {
                    nextButtonEnabled.toMutable().postValue(enabled)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Null when no checkbox is checked or no list has been set.
     */
    val selectedCheckbox: CheckboxData?
        get() = checkboxLiveData.value?.firstOrNull { it.checked }

    val selectedCheckboxes: List<CheckboxData>
        get() = checkboxLiveData.value?.filter { it.checked } ?: emptyList()

    abstract val selectionType: SelectionType

    /**
     * Creates a document image through the document repository.
     */
    fun createImage(image: String) = documentRepo.createImage(image)

    /**
     * Observe on this property when you want to get all
     * document images.
     * @return Observable document images.
     */
    val imagesLiveData: LiveData<List<Image>>
        get() = documentRepo.imagesLiveData

    /**
     * Injection must come first, since populateData may use documentRepo. Overrides of
     * populateData run before the subclass's own property initializers.
     */
    init {
        RepositoryComponent.inject(this)
        populateData()
        // observeForever is used because a ViewModel has no lifecycle owner; onCleared must remove
        // it.
        checkboxLiveData.observeForever(checkboxLiveDataObserver)
    }

    override fun onCleared() {
        checkboxLiveData.removeObserver(checkboxLiveDataObserver)

        super.onCleared()
    }

    /**
     * Override to populate the data of the document step.
     *
     * This method is called from [init] block on [DocumentRecyclerViewModel]
     * when all injects is done.
     */
    protected open fun populateData() {
        // Do nothing
    }

    open fun onItemClicked(item: DocumentData) {
    }

    /**
     * Handles a click on a checkbox and posts the updated checkboxes.
     * With single selection the other checkboxes are deselected.
     * With multiple selection the last checked checkbox can't be unchecked.
     *
     * @param checkbox CheckboxData clicked.
     * @param isChecked New checked state of the clicked checkbox.
     */
    open fun onItemClicked(checkbox: CheckboxData, isChecked: Boolean) {
        Log.d(DocumentRecyclerViewModel::class.java.name, "onItemClicked(${checkbox.title}, $isChecked)")

        // True when the clicked checkbox was reported as unchecked.
        val isUnchecking = !isChecked
        // Single selection we don't support non-selections.
        if (selectionType == SelectionType.Single && isChecked) {
            val checkboxes = checkboxLiveData.value?.filter { it.id != checkbox.id } ?: emptyList()
            val checkboxMutableList = checkboxes.map {
                CheckboxData(it.id, it.title, false, it.sortOrder)
            }.toMutableList()
            // The clicked box is appended last, so the sort below restores order. For example,
            // sortOrders 1,2,3 with 2 clicked become [1,3,2] and then [1,2,3].
            checkboxMutableList.add(CheckboxData(checkbox.id, checkbox.title, true, checkbox.sortOrder))

            if (checkboxMutableList.size > 1) {
                checkboxMutableList.sortBy { it.sortOrder }
            }

            checkboxLiveData.toMutable().postValue(checkboxMutableList)
        }
        // Multiple selection requires at least one checked checkbox.
        else if (selectionType == SelectionType.Multiple) {
            // Counts the checked boxes other than the clicked one; no list counts as 0.
            val checkedCount = checkboxLiveData.value?.filter { it.id != checkbox.id }
                    ?.filter { it.checked }
                    ?.count() ?: 0
            // Unchecking the only checked checkbox keeps it checked.
            if (isUnchecking && checkedCount == 0) {
                val checkboxes = checkboxLiveData.value?.filter { it.id != checkbox.id }
                // Keep checked state on the others...
                val checkboxMutableList = checkboxes?.map {
                    CheckboxData(it.id, it.title, it.checked, it.sortOrder)
                }?.toMutableList()
                checkboxMutableList?.add(CheckboxData(checkbox.id, checkbox.title, true, checkbox.sortOrder))

                if (checkboxMutableList != null && checkboxMutableList.size > 1) {
                    checkboxMutableList.sortBy { it.sortOrder }
                }

                checkboxLiveData.toMutable().postValue(checkboxMutableList)
            }
            // Don't remove checked from other... Multiple selection in this case.
            else {
                val checkboxes = checkboxLiveData.value?.filter { it.id != checkbox.id }
                val checkboxMutableList = checkboxes?.map {
                    CheckboxData(it.id, it.title, it.checked, it.sortOrder)
                }?.toMutableList()
                checkboxMutableList?.add(CheckboxData(checkbox.id, checkbox.title, isChecked, checkbox.sortOrder))
                if (checkboxMutableList != null && checkboxMutableList.size > 1) {
                    checkboxMutableList.sortBy { it.sortOrder }
                }

                // With no list yet, null is posted, and the observer then leaves the Next button
                // state null.
                checkboxLiveData.toMutable().postValue(checkboxMutableList)
            }
        } else if (selectionType == SelectionType.MultipleOptional) {
            val checkboxes = checkboxLiveData.value?.filter { it.id != checkbox.id }
            val checkboxMutableList = checkboxes?.map {
                CheckboxData(it.id, it.title, it.checked, it.sortOrder)
            }?.toMutableList()
            checkboxMutableList?.add(CheckboxData(checkbox.id, checkbox.title, isChecked, checkbox.sortOrder))
            if (checkboxMutableList != null && checkboxMutableList.size > 1) {
                checkboxMutableList.sortBy { it.sortOrder }
            }

            checkboxLiveData.toMutable().postValue(checkboxMutableList)
    }
    }
}
