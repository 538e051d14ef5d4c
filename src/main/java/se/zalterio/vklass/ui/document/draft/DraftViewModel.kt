package se.zalterio.vklass.ui.document.draft

import android.annotation.SuppressLint
import android.util.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.document.adapter.DocumentData
import se.zalterio.vklass.ui.document.base.BaseDocumentViewModel
import se.zalterio.vklass.ui.document.summary.SummaryFragment

/**
 * This class is the view model for the document drafts fragment
 */
class DraftViewModel : BaseDocumentViewModel() {

	/**
	 * Called on the main thread with the requested id on success, or null on failure.
	 */
	var onDocumentLoaded: ((documentId: Long?) -> Unit)? = null

	//region BaseDocumentViewModel
	override fun getSelectionType() = SelectionType.None

	override fun populateData() {
		// Each draft maps to one row: id, imageCover as the image and description as the text.
		documentLiveData.toMutable().postValue(
			documentRepo.getDrafts().map {
				DocumentData(
					id = it.id,
					image = it.imageCover,
					description = it.description
				)
			}
		)
	}
	//endregion

	//region Actions
	@SuppressLint("CheckResult")
	fun loadDocument(documentId: Long) {
		// The load runs on the io scheduler and the result is delivered on the main thread.
		documentRepo.loadDocument(documentId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				onDocumentLoaded?.invoke(documentId)
			}, {
				// Null tells the fragment to hide its loader.
				onDocumentLoaded?.invoke(null)

				// The log tag is taken from SummaryFragment's class name.
				Log.e(SummaryFragment::class.java.name, it.message, it)
			})
	}
	//endregion

	//region Helpers
	fun refresh() {
		// Re-reads documentRepo.getDrafts() and posts a new list.
		populateData()
	}
	//endregion
}
