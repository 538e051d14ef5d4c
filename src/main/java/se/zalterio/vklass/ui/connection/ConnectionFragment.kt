/*
 * Shows the no-connection screen. Once the activity exists, it gets its own view model and the
 * activity-scoped MainViewModel, then puts the overlay into the missing-internet state. The
 * overlay is handed to BaseFragment through the overridden property, and a retry tap just pops
 * this screen off the back stack.
 */
package se.zalterio.vklass.ui.connection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import app.databinding.FragmentConnectionBinding

import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.base.BaseFragment

class ConnectionFragment : BaseFragment<FragmentConnectionBinding>() {

    private lateinit var vm: ConnectionViewModel
    private lateinit var activityVm: MainViewModel

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentConnectionBinding {
        return FragmentConnectionBinding.inflate(inflater, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        vm = ViewModelProvider(this).get(ConnectionViewModel::class.java)
        // Scoped to the activity, so every fragment asking with requireActivity() gets this same
        // instance.
        activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Calling showMissingInternet also hides the progress container, so a loader left showing
        // cannot cover the message.
        binding.connectionView.showMissingInternet()
    }

    override val overlay: OverlayView?
        get() = binding.connectionView
    override fun onRetryButtonClicked() { findNavController().navigateUp() }
}
