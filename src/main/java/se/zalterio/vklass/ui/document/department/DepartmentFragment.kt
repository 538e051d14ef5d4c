/*
 * Shows the department checklist for the current document and moves on to the privacy screen once
 * a choice is saved. Like the categories screen, it hands its binding's views and title to
 * BaseDocumentFragment. It also shows the forward button only while the view model's
 * nextButtonEnabled allows it. Tapping forward stores the selection through the view model under a
 * fullscreen loader, then navigates with this screen's own action.
 */
package se.zalterio.vklass.ui.document.department

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentDepartmentBinding
import com.softronic.vklass.android.R
import io.reactivex.schedulers.Schedulers
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.base.BaseDocumentFragment
import io.reactivex.android.schedulers.AndroidSchedulers

class DepartmentFragment : BaseDocumentFragment<DepartmentRecyclerViewModel, FragmentDepartmentBinding>() {
    override val baseRecyclerView: RecyclerView get() = binding.recyclerView
    override val overlay: OverlayView? get() = binding.overlayView
    override val titleResId = R.string.screen_new_post_choose_section_title

    override fun createViewModel(viewModelProvider: ViewModelProvider): DepartmentRecyclerViewModel {
        return viewModelProvider.get(DepartmentRecyclerViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDepartmentBinding {
        return FragmentDepartmentBinding.inflate(inflater, container, false)
    }

    override fun onRetryButtonClicked() = Unit

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.topView.buttonLeft.setOnClickListener { findNavController().navigateUp() }
        binding.topView.buttonRight.setOnClickListener { saveSelections() }

        // Observing with viewLifecycleOwner ends updates when the view is destroyed, so a
        // recreated view subscribes again.
        vm.nextButtonEnabled.observe(viewLifecycleOwner) { binding.topView.buttonRight.visibility =
            it.toVisibility(true) }
    }

    private fun saveSelections() {
        // A showing loader blocks a second save while one is running. If the binding gives no
        // overlay, the check fails and the tap does nothing.
        if (overlay?.isLoading == false)
            try {
                overlay?.showFullscreenLoader()

                vm.saveSelections()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val action = DepartmentFragmentDirections.actionDepartmentFragmentToPrivacyFragment()
                        try {
                            // A navigation failure, such as the controller no longer being at this
                            // destination, is swallowed so that the loader below is still hidden.
                            findNavController().navigate(action)
                        } catch (e: Exception) {
                            // Ignore navigation errors.
                        }
                        overlay?.hideFullscreenLoader()
                    }, { overlay?.hideFullscreenLoader() })
            } catch (e: Exception) {
                overlay?.hideFullscreenLoader()
            }
    }
}
