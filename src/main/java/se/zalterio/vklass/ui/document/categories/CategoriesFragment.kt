/*
 * Shows the document categories as a list on the shared document screen and saves the user's
 * picks. The back button navigates up, and the right-hand button runs saveSelection. saveSelection
 * shows a fullscreen loader and calls vm.saveSelections on the io scheduler, which writes the
 * selected checkbox ids onto the current document. The result is observed on the main thread:
 * success navigates up and hides the loader, and an error only hides the loader.
 */
package se.zalterio.vklass.ui.document.categories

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

import kotlinx.android.synthetic.main.fragment_privacy.view.*

import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.base.BaseDocumentFragment

class CategoriesFragment : BaseDocumentFragment<CategoriesViewModel>() {

	//region VM
	override fun createViewModel(viewModelProvider: ViewModelProvider): CategoriesViewModel {
		return viewModelProvider.get(CategoriesViewModel::class.java)
	}
	//endregion

	//region BaseDocumentFragment
	override fun getTitleResId(): Int {
		return R.string.headline_title_categories
	}

	override fun onRetryButtonClicked() {
		// Do nothing.
	}
	//endregion

	//region Lifecycle
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The inflated layout is fragment_privacy, and the synthetic accessors below read its
		// topView, recyclerView and overlayView.
		return inflater.inflate(R.layout.fragment_privacy, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		view!!.topView.findViewById<AppCompatTextView>(R.id.btn_back).setOnClickListener {
			findNavController().navigateUp()
		}

		view!!.topView.findViewById<AppCompatTextView>(R.id.buttonRight).setOnClickListener {
			this.saveSelection()
		}
	}
	//endregion

	//region Helpers
	override fun getBaseRecyclerView(): RecyclerView = view!!.recyclerView
	override val overlay: OverlayView? get() = view!!.overlayView
	//endregion

	//region Actions
	private fun saveSelection() {
		// The comparison with false fails both while a load is showing and when overlay is null. A
		// repeated tap during a save does nothing, and with no overlay nothing is saved.
		if (overlay?.isLoading == false) {
			try {
				overlay?.showFullscreenLoader()

				vm.saveSelections()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
						{
							// findNavController throws if the fragment no longer has a
							// NavController, for example after it is detached. Swallowing that
							// exception still lets the loader be hidden below.
							try {
								findNavController().navigateUp()
							} catch (exception: Exception) {
								// Do nothing.
							}

							overlay?.hideFullscreenLoader()
						},
						{
							overlay?.hideFullscreenLoader()
						}
					)
			} catch (exception: Exception) {
				// This catches exceptions thrown while the subscription is built, so the loader is
				// not left on screen.
				overlay?.hideFullscreenLoader()
			}
		}
	}
	//endregion
}
