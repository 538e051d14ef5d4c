/*
 * Shared base for the document creation ViewModels. It injects the DocumentRepository, exposes the
 * repository's images, and manages a checkbox list whose click rules depend on the SelectionType
 * each subclass returns. onItemClicked rebuilds the list and posts it to checkboxLiveData. An
 * observer on that LiveData then derives nextButtonEnabled from the new list. Order matters in
 * init: injection comes before populateData, and the observer registered there is removed in
 * onCleared.
 */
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
 * This ViewModel is responsible for:
 * 1. Extending BaseViewModel
 * 2. Providing other ViewModels with methods common to Document Creation
 */
abstract class BaseDocumentViewModel : BaseViewModel() {

    /**
     * Decides how onItemClicked treats a click; None and MultipleOptional never change
     * nextButtonEnabled.
     */
    enum class SelectionType {
        None,
        Single,
        Multiple,
        MultipleOptional
    }

    @Inject
    lateinit var documentRepo: DocumentRepository

    val nextButtonEnabled: LiveData<Boolean> = MutableLiveData()
    val checkboxLiveData: LiveData<List<CheckboxData>> = MutableLiveData()
    val documentLiveData: LiveData<List<DocumentData>> = MutableLiveData()

    /**
     * Runs for each posted checkbox list; Single and Multiple both enable Next when at least one
     * box is checked. Comparing with the current value skips reposting an unchanged state. Because
     * the initial value is null, the first list always posts.
     */
    private val checkboxLiveDataObserver = Observer<List<CheckboxData>> { checkBoxList ->
        when (getSelectionType()) {
            SelectionType.Single -> {
                val checked = checkBoxList.firstOrNull { it.checked } != null
                if (checked != nextButtonEnabled.value) {
                    nextButtonEnabled.toMutable().postValue(checked)
                }
            }
            SelectionType.Multiple -> {
                val checked = checkBoxList.count { it.checked } > 0
                if (checked != nextButtonEnabled.value) {
                    nextButtonEnabled.toMutable().postValue(checked)
                }
            }
            else -> {
                // don't do anything for none or optional
            }
        }
    }

    init {
        // Must precede populateData, since overrides read the lateinit documentRepo and would
        // throw before it is set.
        RepositoryComponent.inject(this)
        populateData()

        checkboxLiveData.observeForever(checkboxLiveDataObserver)
    }

    fun createImage(image: String) = documentRepo.createImage(image)

    val imagesLiveData: LiveData<List<Image>>
        get() = documentRepo.imagesLiveData

    abstract fun getSelectionType(): SelectionType

    open fun onItemClicked(checkbox: CheckboxData, newCheckedState: Boolean) {
        Log.d(
            BaseDocumentViewModel::class.java.name,
            "onItemClicked(${checkbox.title}, $newCheckedState)"
        )

        val isUnchecking = !newCheckedState
        // Checking in Single mode copies every other box as unchecked and adds the clicked one as
        // checked, so exactly one stays selected. For example, with A checked and B clear,
        // checking B posts A clear and B checked. Unchecking in Single mode matches no branch and
        // changes nothing.
        if (getSelectionType() == SelectionType.Single && newCheckedState) {
            val current = checkboxLiveData.value
                ?.filter { it.id != checkbox.id }
                ?: emptyList()

            val data = current.map { it.copy(checked = false) }
                .toMutableList()
                .apply {
                    add(
                        CheckboxData(
                            checkbox.id,
                            checkbox.title,
                            true,
                            checkbox.sortOrder
                        )
                    )
                    // The clicked box was appended last; sorting by sortOrder puts it back in
                    // place.
                    if (this.size > 1) {
                        this.sortBy { it.sortOrder }
                    }
                }
            checkboxLiveData.toMutable().postValue(data)
        } else if (getSelectionType() == SelectionType.Multiple) {
            // Counts checked boxes other than the clicked one; this is 0 when the list has no
            // value.
            val numberChecked = checkboxLiveData.value
                ?.filter { it.id != checkbox.id }
                ?.count { it.checked }
                ?: 0

            // Unchecking the only checked box is refused by posting it back as checked, so
            // Multiple keeps at least one selection. For example, with A checked and B clear,
            // unchecking A gives numberChecked 0 and A stays checked.
            if (isUnchecking && numberChecked == 0) {
                val value = checkboxLiveData.value
                    ?.filter { it.id != checkbox.id }
                    ?.map { it.copy() }
                    ?.toMutableList()
                    ?.apply {
                        add(
                            CheckboxData(
                                checkbox.id,
                                checkbox.title,
                                true,
                                checkbox.sortOrder
                            )
                        )
                        if (this.size > 1) {
                            this.sortBy { it.sortOrder }
                        }
                    }

                checkboxLiveData.toMutable().postValue(value)
                return
            }

            // Otherwise the clicked box takes its new state, and the other boxes are copied so the
            // posted list holds new instances.
            val data = checkboxLiveData.value
                ?.filter { it.id != checkbox.id }
                ?.map { it.copy() }
                ?.toMutableList()
                ?.apply {
                    add(
                        CheckboxData(
                            checkbox.id,
                            checkbox.title,
                            newCheckedState,
                            checkbox.sortOrder
                        )
                    )
                    if (this.size > 1) {
                        this.sortBy { it.sortOrder }
                    }
                }

            checkboxLiveData.toMutable().postValue(data)
        } else if (getSelectionType() == SelectionType.MultipleOptional) {
            // Applies any new state, including clearing the last checked box, because at least one
            // selection is not required here.
            val data = checkboxLiveData.value
                ?.filter { it.id != checkbox.id }
                ?.map { it.copy() }
                ?.toMutableList()
                ?.apply {
                    add(
                        CheckboxData(
                            checkbox.id,
                            checkbox.title,
                            newCheckedState,
                            checkbox.sortOrder
                        )
                    )
                    if (this.size > 1) {
                        this.sortBy { it.sortOrder }
                    }
                }

            checkboxLiveData.toMutable().postValue(data)
        }
    }

    open fun onItemClicked(item: DocumentData) {}
    protected open fun populateData() {}

    override fun onCleared() {
        checkboxLiveData.removeObserver(checkboxLiveDataObserver)
        super.onCleared()
    }

    /**
     * Returns the first checked box in list order, or null when none is checked or the list has no
     * value.
     */
    val selectedCheckbox: CheckboxData? get() = checkboxLiveData.value?.firstOrNull { it.checked }

    /**
     * Returns an empty list rather than null when the list has no value.
     */
    val selectedCheckboxes get() = checkboxLiveData.value?.filter { it.checked } ?: emptyList()
}
