/*
 * Shows the educational plans as checkboxes and saves the checked ones when the right top button
 * is tapped. The view model writes the selection into the current document. The fragment then
 * shows a fullscreen loader, navigates back on success and hides the loader on success or error.
 */
package se.zalterio.vklass.ui.document.plans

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

import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.base.BaseDocumentFragment
import se.zalterio.vklass.views.TopNavigationView

internal class PlansFragment : BaseDocumentFragment<PlansViewModel>() {

    override val titleResId = R.string.headline_title_plans
    override fun getBaseRecyclerView() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
	override val overlay get() = requireView().findViewById<OverlayView>(R.id.overlayView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_plans, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TopNavigationView>(R.id.topView).run {
			findViewById<AppCompatTextView>(R.id.btn_back).setOnClickListener { findNavController().navigateUp() }
			findViewById<AppCompatTextView>(R.id.buttonRight).setOnClickListener { saveSelection() }
        }
    }

    override fun onRetryButtonClicked() {
        // NOOP
    }

	private fun saveSelection() {
        // Runs only when an overlay exists and is not already loading, so repeated taps during a
        // save start no second save.
        if (overlay?.isLoading == false) try {
			overlay?.showFullscreenLoader()
            vm.saveSelections()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        // Navigation errors are ignored so that the loader below is still hidden.
                        findNavController().navigateUp()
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

	override fun createViewModel(viewModelProvider: ViewModelProvider): PlansViewModel =
        viewModelProvider.get(PlansViewModel::class.java)
}
