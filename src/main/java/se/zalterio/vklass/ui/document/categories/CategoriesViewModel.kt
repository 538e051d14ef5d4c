package se.zalterio.vklass.ui.document.categories

import io.reactivex.Observable

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.CheckboxData
import se.zalterio.vklass.ui.document.base.BaseDocumentViewModel

/**
 * This class is the view model for the document categories selection.
 */
class CategoriesViewModel : BaseDocumentViewModel() {
	//region BaseDocumentViewModel
	override fun getSelectionType() = SelectionType.MultipleOptional

	/**
	 * Fills the checkboxes from documentRepo.getAvailableCategories(), checking those already saved on
	 * the current document. No available categories give an empty list.
	 */
	override fun populateData() {
		val checkboxes = documentRepo.getAvailableCategories()
			.mapIndexed { index, category ->
				CheckboxData(
					id = category.id,
					title = category.name,
					checked = isChecked(category.id),
					sortOrder = index
				)
			}

		// postValue lets this run off the main thread.
		checkboxLiveData.toMutable().postValue(checkboxes)
	}
	//endregion

	//region Actions
	fun saveSelections() = Observable.just(true).apply {
		val ids = ArrayList(selectedCheckboxes.map { it.id })
		documentRepo.currentDocument?.let { it.selectedCategories = ids }
	}
	//endregion

	//region Helpers
	private fun isChecked(id: Int) = documentRepo.currentDocument?.selectedCategories?.contains(id) == true
	//endregion

	companion object {
		private val DEBUG_CHECKBOXES = listOf(
			CheckboxData(1, "Kategori 1", false),
			CheckboxData(2, "Kategori 2", false),
			CheckboxData(3, "Kategori 3", true),
			CheckboxData(4, "Kategori 4", true),
			CheckboxData(5, "Kategori 5", false),
		)
	}
}
