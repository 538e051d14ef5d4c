/*
 * Shows the category checklist for the current document and lets the user go back or save the
 * choice. It hands its binding's recycler view, overlay and title to BaseDocumentFragment, which
 * gets the view model and binding through the two factory methods. Saving runs the view model's
 * save under a fullscreen loader and navigates up once it succeeds.
 */
package se.zalterio.vklass.ui.document.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentCategoriesBinding
import com.softronic.vklass.android.R
import io.reactivex.schedulers.Schedulers
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.base.BaseDocumentFragment
import io.reactivex.android.schedulers.AndroidSchedulers

class CategoriesRecyclerFragment : BaseDocumentFragment<CategoriesRecyclerViewModel, FragmentCategoriesBinding>() {
    override val baseRecyclerView: RecyclerView get() = binding.recyclerView
    override val overlay: OverlayView? get() = binding.overlayView
    override val titleResId = R.string.screen_new_post_choose_section_categories

    override fun createViewModel(viewModelProvider: ViewModelProvider): CategoriesRecyclerViewModel {
        return viewModelProvider.get(CategoriesRecyclerViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCategoriesBinding {
        return FragmentCategoriesBinding.inflate(inflater, container, false)
    }

    override fun onRetryButtonClicked() = Unit

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.topView.buttonLeft.setOnClickListener { findNavController().navigateUp() }
        binding.topView.buttonRight.setOnClickListener { saveSelection() }
    }

    private fun saveSelection() {
        // The visible loader acts as a busy flag, so repeated taps are ignored while a save runs.
        // With no overlay, null == false is false and the tap does nothing.
        if (overlay?.isLoading == false)
            try {
                overlay?.showFullscreenLoader()

                // saveSelections stores the ids as soon as it is called, on the main thread. The
                // schedulers only decide where the already-built Single emits, and the result
                // comes back on the main thread for navigation.
                vm.saveSelections()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        try {
                            findNavController().navigateUp()

                        } catch (e: Exception) {
                            // Ignore navigation errors.
                        }

                        // The loader is hidden on success, on error and in the outer catch, so
                        // every outcome clears it.
                        overlay?.hideFullscreenLoader()
                    }, { overlay?.hideFullscreenLoader() })
            } catch (e: Exception) {
                overlay?.hideFullscreenLoader()
            }
    }
}
