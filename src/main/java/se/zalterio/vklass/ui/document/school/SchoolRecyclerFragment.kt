/*
 * Lets the user pick one school for a document and confirm it with the top bar's right button.
 * Confirming shows the fullscreen loader and subscribes to the view model's saveSchool on an IO
 * thread, handling the result on the main thread. Success navigates to the department step, and
 * any error just hides the loader. The save is kept as the retry action for the overlay's retry
 * button.
 */
package se.zalterio.vklass.ui.document.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SchoolFragmentBinding
import com.softronic.vklass.android.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.base.BaseDocumentFragment

class SchoolRecyclerFragment : BaseDocumentFragment<SchoolRecyclerViewModel, SchoolFragmentBinding>() {

    /**
     * Null until the first confirm, so retry does nothing before a save was tried.
     */
    private var actionRetry: (() -> Unit)? = null

    override val titleResId: Int = R.string.screen_new_post_choose_school_title

    override val baseRecyclerView: RecyclerView get() = binding.recyclerView

    override val overlay: OverlayView? get() = binding.overlayView

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SchoolFragmentBinding {
        return SchoolFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(viewModelProvider: ViewModelProvider): SchoolRecyclerViewModel {
        return viewModelProvider[SchoolRecyclerViewModel::class.java]
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val topView = binding.topView
        topView.buttonLeft.setOnClickListener { findNavController().navigateUp() }
        topView.buttonRight.setOnClickListener {
            val retry: () -> Unit = { saveSchool() }
            this.actionRetry = retry
            retry()
        }

        // The right button's visibility follows nextButtonEnabled for the view's lifetime.
        vm.nextButtonEnabled.observe(viewLifecycleOwner) {
            binding.topView.buttonRight.visibility = it.toVisibility(true)
        }
    }

    override fun onRetryButtonClicked() {
        actionRetry?.invoke()
    }

    private fun saveSchool() {
        // Returns while loading, so repeated taps start no second save; a null overlay also
        // returns here.
        if (overlay?.isLoading != false) return

        // Catches saveSchool throwing before any Single exists, as when no school is checked.
        try {
            overlay?.showFullscreenLoader()

            vm.saveSchool()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val action = SchoolRecyclerFragmentDirections.actionSchoolFragmentToDepartmentFragment()

                    // A failed navigate is only printed, so the loader is still hidden.
                    try {
                        findNavController().navigate(action)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    overlay?.hideFullscreenLoader()
                }, {
                    overlay?.hideFullscreenLoader()
                })
        } catch (e: Exception) {
            overlay?.hideFullscreenLoader()
        }
    }
}
