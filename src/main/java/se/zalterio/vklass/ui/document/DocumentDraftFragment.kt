/*
 * Draft variant of DocumentFragment that opens an existing document by the id from its navigation
 * arguments. During activity creation it registers a back callback, sets a Back left button and
 * shows the loader while vm.loadDocument runs. On success the loader is hidden, and on error the
 * screen navigates up. Both the back press and the left button call vm.reset() before leaving. The
 * back callback is enabled only between onStart and onStop.
 */
package se.zalterio.vklass.ui.document

import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController

import se.zalterio.vklass.views.TopNavigationView

class DocumentDraftFragment : DocumentFragment() {

    /**
     * Null only when there are no arguments at all; with arguments but no documentId key,
     * fromBundle throws instead.
     */
    val documentId: Long?
        get() = arguments?.let { DocumentDraftFragmentArgs.fromBundle(it).documentId }

    override val showDeleteButton: Boolean
        get() = vm.showDeleteButton

    override val showDraftButton: Boolean
        get() = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        topNavigationView?.leftButtonType = TopNavigationView.LeftButtonType.Back

        overlay?.showFullscreenLoader()
        val loading = documentId?.let {
            vm.loadDocument(it)
                .subscribe(
                    { overlay?.hideFullscreenLoader() },
                    { findNavController().navigateUp() }
                )
        }

        // loading is null only when documentId is null, so without arguments the screen leaves at
        // once and the loader is never hidden.
        if (loading == null) findNavController().navigateUp()
    }

    override fun onLeftButtonClicked() {
        vm.reset()
        findNavController().navigateUp()
    }

    override fun createDocumentation() {
        findNavController().navigate(DocumentDraftFragmentDirections.actionDocumentDraftFragmentToSchoolFragment())
    }

    override fun toPictureFragment() {
        findNavController().navigate(DocumentDraftFragmentDirections.actionDocumentDraftFragmentToPictureFragment())
    }

    /**
     * Property initializers run at construction, so this object already exists when
     * onActivityCreated registers it.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Disabled first so a second back press during navigation falls through to the
            // dispatcher instead of resetting again.
            isEnabled = false
            vm.reset()
            findNavController().navigateUp()
        }
    }

    override fun onStart() {
        super.onStart()
        onBackPressedCallback.isEnabled = true
    }

    override fun onStop() {
        super.onStop()
        onBackPressedCallback.isEnabled = false
    }
}
