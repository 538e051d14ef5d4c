/*
 * Lets the user pick one school from a checkbox list and, when the right top button is tapped,
 * saves it and moves to the department screen. That button is shown or hidden from the view
 * model's nextButtonEnabled. The save runs through an Rx chain while the overlay shows a loader.
 * The chain is kept in saveDisposable and disposed in onDestroyView.
 */
package se.zalterio.vklass.ui.document.school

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
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.base.BaseDocumentFragment
import se.zalterio.vklass.views.TopNavigationView

internal class SchoolFragment : BaseDocumentFragment<SchoolViewModel>() {

    override val titleResId = R.string.headline_title_school
    override fun getBaseRecyclerView() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
	override val overlay get() = requireView().findViewById<OverlayView>(R.id.overlayView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_school, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TopNavigationView>(R.id.topView).run {
			findViewById<AppCompatTextView>(R.id.btn_back).setOnClickListener { findNavController().navigateUp() }
			// The save is stored as the retry action first, so the retry button repeats it.
			findViewById<AppCompatTextView>(R.id.buttonRight).setOnClickListener { actionRetry = ::saveSchool ; actionRetry?.invoke() }
        }

		// Looks up the top view again on every emission, and the button's visibility follows
		// nextButtonEnabled.
		vm.nextButtonEnabled.observe(viewLifecycleOwner,  { requireView().findViewById<TopNavigationView>(R.id.topView).findViewById<AppCompatTextView>(R.id.buttonRight).visibility = it.toVisibility(true) })
    }

    // Last action started by the user, repeated by the retry button
    private var actionRetry: (() -> Unit)? = null
    override fun onRetryButtonClicked() { actionRetry?.invoke() }

	// The running save, disposed with the view so that its callbacks never reach a destroyed view
	private var saveDisposable: Disposable? = null

	override fun onDestroyView() {
		saveDisposable?.dispose()
		super.onDestroyView()
	}

	private fun saveSchool() {
		// Only starts when an overlay exists and is not loading, so double taps do not start a
		// second save.
		if (overlay?.isLoading == false) try {
			overlay?.showFullscreenLoader()
			saveDisposable = vm.saveSchool()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Navigation failures are swallowed so the loader is still hidden.
                    val action = SchoolFragmentDirections.actionSchoolFragmentToDepartmentFragment()
                    try {
                        findNavController().navigate(action)
                    } catch (_: Exception) {
                    }
                    overlay?.hideFullscreenLoader()
                }, {
                    overlay?.hideFullscreenLoader()
                })
		} catch (e: Exception) {
			overlay?.hideFullscreenLoader()
		}
	}

	override fun createViewModel(viewModelProvider: ViewModelProvider): SchoolViewModel =
        viewModelProvider.get(SchoolViewModel::class.java)
}
