/*
 * Lets the user choose one visibility level for the current document before moving on to the
 * summary screen. The right top button first stores the choice through the view model and then
 * navigates, while the left button goes back without storing. The right button is shown or hidden
 * according to the view model's nextButtonEnabled value.
 */
package se.zalterio.vklass.ui.document.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PrivacyFragmentBinding
import com.softronic.vklass.android.R
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.base.BaseDocumentFragment

class PrivacyFragment : BaseDocumentFragment<PrivacyRecyclerViewModel, PrivacyFragmentBinding>() {

    override val titleResId = R.string.screen_new_post_choose_roles_title
    override val baseRecyclerView: RecyclerView get() = binding.recyclerView
    override val overlay: OverlayView? get() = binding.overlayView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.topView.buttonLeft.setOnClickListener {
            findNavController().navigateUp()
        }

        // Saving runs synchronously before navigating, so the document already holds the chosen
        // privacy when the summary action fires.
        binding.topView.buttonRight.setOnClickListener {
            vm.saveSelection()
            findNavController().navigate(PrivacyFragmentDirections.actionPrivacyFragmentToSummaryFragment())
        }

        // Observed with the view lifecycle, so updates stop when the view is destroyed and start
        // again with a new view.
        vm.nextButtonEnabled
            .observe(viewLifecycleOwner) { visible ->
                binding.topView.buttonRight.visibility = visible.toVisibility(true)
            }
    }

    override fun onRetryButtonClicked() {}

    override fun createViewModel(viewModelProvider: ViewModelProvider): PrivacyRecyclerViewModel {
        return viewModelProvider.get(PrivacyRecyclerViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PrivacyFragmentBinding {
        return PrivacyFragmentBinding.inflate(inflater, container, false)
    }
}
