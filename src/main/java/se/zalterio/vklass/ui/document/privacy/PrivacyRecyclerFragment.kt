/*
 * Shows a list screen whose top bar has a back button that navigates up and a right button that
 * saves the view model's selection and then navigates to the summary destination. The right button
 * is shown or hidden by observing the view model's nextButtonEnabled, and the list and overlay
 * views are looked up in this fragment's inflated layout each time they are accessed.
 */
package se.zalterio.vklass.ui.document.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.softronic.vklass.android.R

import se.zalterio.vklass.extensions.toVisibility
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.document.base.DocumentRecyclerFragment
import se.zalterio.vklass.views.TopNavigationView

class PrivacyRecyclerFragment : DocumentRecyclerFragment<PrivacyRecyclerViewModel>() {

    override val titleResId: Int
        get() = R.string.screen_new_post_choose_roles_title

    /**
     * Both getters use view!!, so they throw if they are called before onCreateView returns or
     * after the fragment's view is destroyed.
     */
    override val overlay: OverlayView? get() = view!!.findViewById(R.id.overlayView)
    override fun getBaseRecyclerView(): RecyclerView = view!!.findViewById(R.id.recyclerView)

    override fun onRetryButtonClicked() {
        // Nothing to do
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<TopNavigationView>(R.id.topView)
            .findViewById<AppCompatTextView>(R.id.btn_back)
            .setOnClickListener { findNavController().navigateUp() }
        view!!.findViewById<TopNavigationView>(R.id.topView)
            .findViewById<AppCompatTextView>(R.id.buttonRight)
            .setOnClickListener {
                vm.saveSelection()
                findNavController().navigate(PrivacyRecyclerFragmentDirections.actionPrivacyFragmentToSummaryFragment())
            }

        // Observing with viewLifecycleOwner drops the subscription when the view is destroyed, so
        // the view!! in the callback always has a view to search.
        vm.nextButtonEnabled.observe(viewLifecycleOwner, Observer {
            view!!.findViewById<TopNavigationView>(R.id.topView)
                .findViewById<AppCompatTextView>(R.id.buttonRight).visibility = it.toVisibility(true)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_privacy, container, false)

    override fun createViewModel(viewModelProvider: ViewModelProvider): PrivacyRecyclerViewModel =
        viewModelProvider.get(PrivacyRecyclerViewModel::class.java)

}
