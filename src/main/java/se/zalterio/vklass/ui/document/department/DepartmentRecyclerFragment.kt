/*
 * Screen that lists the view model's selectable items under a section-choosing title and lets the
 * user confirm the selection. The back button navigates up. The right button's visibility follows
 * vm.nextButtonEnabled, and pressing it runs saveSelections. That method shows a full-screen
 * loader, runs the view model's save on an IO thread and, on success, navigates to the privacy
 * screen. The loader is hidden on success, on error and on a synchronous exception.
 */
package se.zalterio.vklass.ui.document.department

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.softronic.vklass.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.base.DocumentRecyclerFragment
import se.zalterio.vklass.views.TopNavigationView

class DepartmentRecyclerFragment : DocumentRecyclerFragment<DepartmentRecyclerViewModel>() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after super, so vm is already assigned when the observer below reads it.
        requireView().findViewById<TopNavigationView>(R.id.topView)
            .findViewById<AppCompatTextView>(R.id.btn_back).setOnClickListener {
                findNavController().navigateUp()
            }

        requireView().findViewById<TopNavigationView>(R.id.topView)
            .findViewById<AppCompatTextView>(R.id.buttonRight).setOnClickListener {
                saveSelections()
            }

        vm.nextButtonEnabled.observe(viewLifecycleOwner) {
            requireView().findViewById<TopNavigationView>(R.id.topView)
                .findViewById<AppCompatTextView>(R.id.buttonRight).visibility = it.toVisibility(true)
        }

    }

    private fun saveSelections() {
        // Proceeds only when the overlay exists and is not loading. A null overlay yields null,
        // which is not false, so nothing is saved. This check also blocks a second tap while a
        // save is in flight.
        if (overlay?.isLoading == false) {
            try {
                overlay?.showFullscreenLoader()
                vm.saveSelections()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Any exception from navigate is swallowed here, so the loader is
                            // still hidden on the next line.
                            try {
                                findNavController().navigate(
                                    DepartmentRecyclerFragmentDirections.actionDepartmentFragmentToPrivacyFragment()
                                )
                            }
                            catch (e: Exception) {
                            }
                            overlay?.hideFullscreenLoader()
                        },
                        {
                            // An error only hides the loader, so the user stays on this screen and
                            // can press the button again.
                            overlay?.hideFullscreenLoader()
                        },
                    )
            }
            catch (e: Exception) {
                // Covers exceptions thrown while building or subscribing the chain, which would
                // otherwise leave the loader shown.
                overlay?.hideFullscreenLoader()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_department, container, false)

    override fun createViewModel(viewModelProvider: ViewModelProvider): DepartmentRecyclerViewModel {
        return viewModelProvider[DepartmentRecyclerViewModel::class.java]
    }

    override fun getTitleResId(): Int {
        return R.string.screen_new_post_choose_section_title
    }

    override fun getBaseRecyclerView(): RecyclerView {
        return requireView().findViewById(R.id.recyclerView)
    }

    /**
     * Looked up on each access through requireView, which throws if the view has not been created
     * yet or has already been destroyed.
     */
    override val overlay: OverlayView? get() {
        return requireView().findViewById(R.id.overlayView)
    }

    override fun onRetryButtonClicked() {}
}
