/*
 * Lists the saved drafts and opens the chosen one in the draft editor. Each start re-reads the
 * drafts through the view model. Tapping a draft shows a fullscreen loader and asks the view model
 * to load that id. The view model then calls back with the id, which navigates to the editor, or
 * with null, which hides the loader. Any empty list sends the user back.
 */
package se.zalterio.vklass.ui.document.draft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentDraftBinding
import com.softronic.vklass.android.R
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.adapter.DataItem
import se.zalterio.vklass.ui.document.adapter.DocumentData
import se.zalterio.vklass.ui.document.base.BaseDocumentFragment

class DraftRecyclerFragment : BaseDocumentFragment<DraftRecyclerViewModel, FragmentDraftBinding>() {

    override fun createViewModel(viewModelProvider: ViewModelProvider) = viewModelProvider.get(DraftRecyclerViewModel::class.java)
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentDraftBinding.inflate(inflater, container, false)
    override val baseRecyclerView: RecyclerView get() = binding.recyclerView
    override val titleResId = R.string.screen_saved_drafts_title
    override val overlay: OverlayView? get() {
        return binding.overlayView
    }

    override fun onRetryButtonClicked() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fragment-scoped view model is fetched here, before the callback below is attached to
        // it.
        vm = ViewModelProvider(this).get(DraftRecyclerViewModel::class.java)
        activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        binding.topView.buttonLeft.setOnClickListener {
            findNavController().navigateUp()
        }

        // A null id means loading the draft failed
        vm.onDocumentLoaded = { id: Long? ->
            if (id != null) {
                // On success the callback gets back the same id that loadDocument was called with,
                // and it is passed on as the editor's documentId argument.
                findNavController().navigate(DraftRecyclerFragmentDirections.actionDraftFragmentToDocumentDraftFragment(id))
            } else {
                // On failure only the loader goes away, so the list stays in place and the user
                // can tap the draft again.
                overlay?.hideFullscreenLoader()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the editor shows the current set of drafts.
        vm.refresh()
    }

    override fun onDocumentLiveDataReceived(data: List<DocumentData>) {
        super.onDocumentLiveDataReceived(data)
        // This holds for any empty list, including the first one, so the screen is left as soon as
        // no drafts remain.
        if (data.isEmpty()) {
            findNavController().navigateUp()
        }
    }

    override fun onItemClicked(document: DataItem.DocumentItem) {
        // The loader is shown before the load starts. The callback hides it only on failure,
        // because on success the app navigates away.
        overlay?.showFullscreenLoader()
        vm.loadDocument(document.document.id)
    }
}
