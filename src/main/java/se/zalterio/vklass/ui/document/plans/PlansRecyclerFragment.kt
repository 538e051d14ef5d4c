/*
 * Shows the educational plans that can be attached to the current document and lets the user leave
 * or store the checked plans. The left top button goes back without saving. The right one asks the
 * view model to write the selection, shows a fullscreen loader until the result arrives, then
 * navigates up. The recycler view, overlay, view model and binding reach the base document
 * fragment through the overridden members.
 */
package se.zalterio.vklass.ui.document.plans

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlansFragmentBinding
import com.softronic.vklass.android.R
import io.reactivex.schedulers.Schedulers
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.base.BaseDocumentFragment
import io.reactivex.android.schedulers.AndroidSchedulers

class PlansRecyclerFragment : BaseDocumentFragment<PlansRecyclerViewModel, PlansFragmentBinding>() {

    override val titleResId = R.string.screen_new_post_choose_section_plannings
    override val baseRecyclerView: RecyclerView get() = binding.recyclerView
    override val overlay: OverlayView? get() = binding.overlayView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.topView.buttonLeft.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.topView.buttonRight.setOnClickListener {
            saveSelection()
        }
    }

    private fun saveSelection() {
        // Only save when the overlay exists and is not already loading
        if (overlay?.isLoading != false) return
        try {
            overlay?.showFullscreenLoader()

            // The selection is written to the current document as soon as saveSelections is called
            // here, on the calling thread. The returned Single only reports completion, which is
            // delivered on the main thread.
            val disposable = vm.saveSelections()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // findNavController throws if the fragment is no longer attached
                                // to a navigation host. Such a failure is ignored, and the loader
                                // is still hidden below.
                                try {
                                    findNavController().navigateUp()
                                } catch (e: Exception) {
                                    // do nothing
                                }
                                overlay?.hideFullscreenLoader()
                            },
                            {
                                overlay?.hideFullscreenLoader()
                            })
        } catch (e: Exception) {
            // Hides the loader if setting up the save throws, so the screen is not left blocked.
            overlay?.hideFullscreenLoader()
        }
    }

    override fun onRetryButtonClicked() {
    }

    override fun createViewModel(viewModelProvider: ViewModelProvider): PlansRecyclerViewModel {
        return viewModelProvider.get(PlansRecyclerViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PlansFragmentBinding {
        return PlansFragmentBinding.inflate(inflater, container, false)
    }
}
