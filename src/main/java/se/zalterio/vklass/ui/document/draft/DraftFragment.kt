/*
 * Lists the saved document drafts and opens a tapped one. onStart calls vm.refresh, which posts
 * the drafts again, and an empty list closes the screen by navigating up. A tap shows the
 * fullscreen loader and asks the view model to load that document. The view model then reports
 * back through onDocumentLoaded, giving the id on success or null on failure.
 */
package se.zalterio.vklass.ui.document.draft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.softronic.vklass.android.R

import kotlinx.android.synthetic.main.fragment_draft.view.*

import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.adapter.DataItem
import se.zalterio.vklass.ui.document.adapter.DocumentData
import se.zalterio.vklass.ui.document.base.BaseDocumentFragment

/**
 * This class is the view for the list of document drafts.
 */
class DraftFragment : BaseDocumentFragment<DraftViewModel>() {

	//region VM
	override fun createViewModel(viewModelProvider: ViewModelProvider): DraftViewModel {
		return viewModelProvider.get(DraftViewModel::class.java)
	}
	//endregion

	//region BaseDocumentFragment
	override fun getTitleResId(): Int {
		return R.string.headline_title_draft
	}

	override fun onRetryButtonClicked() {
		// Do nothing.
	}
	//endregion

	//region Lifecycle
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_draft, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		vm = ViewModelProvider(this).get(DraftViewModel::class.java)
		activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

		view!!.topView.findViewById<AppCompatTextView>(R.id.btn_back).setOnClickListener {
			findNavController().navigateUp()
		}

		// A non-null id means the load succeeded, so the app goes to the draft editor with that
		// id. The loader is not hidden on this path. A null id means the load failed, and only the
		// loader is removed.
		vm.onDocumentLoaded = {
			if (it != null) {
				findNavController().navigate(DraftFragmentDirections.actionDraftFragmentToDocumentDraftFragment(it))
			} else {
				overlay?.hideFullscreenLoader()
			}
		}
	}

	override fun onDocumentLiveDataReceived(list: List<DocumentData>) {
		super.onDocumentLiveDataReceived(list)

		// An empty list means no drafts are left, so the screen closes itself. This also happens
		// on the first list posted when the repository has no drafts.
		if (list.isEmpty()) {
			findNavController().navigateUp()
		}
	}
	//endregion

	//region Helpers
	override fun getBaseRecyclerView(): RecyclerView = view!!.recyclerView
	override val overlay: OverlayView? get() = view!!.overlayView

	/**
	 * The loader stays up until onDocumentLoaded fires, and that callback removes it only on
	 * failure.
	 */
	override fun onItemClicked(document: DataItem.DocumentItem) {
		overlay?.showFullscreenLoader()

		vm.loadDocument(document.document.id)
	}
	//endregion

	override fun onStart() {
		super.onStart()

		// Refreshing in onStart rereads the drafts whenever the screen becomes visible again, for
		// example when the user comes back from the draft editor.
		vm.refresh()
	}
}
