/*
 * Shows the login start screen, whose three buttons each open the web screen with a different
 * WebViewType. It moves on to role selection whenever the screen resumes while the user repository
 * reports a session. Both view models are fetched in onActivityCreated, which runs before
 * onResume, so vm is set by the time isLoggedIn is read. The login view model is scoped to this
 * fragment, while MainViewModel is scoped to the host activity and is shared with other screens.
 */
package se.zalterio.vklass.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.databinding.LoginFragmentBinding
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.base.BaseFragment
import se.zalterio.vklass.ui.connection.OverlayView
import se.zalterio.vklass.ui.web.WebViewType

class LoginFragment : BaseFragment<LoginFragmentBinding>() {

	private lateinit var vm: LoginViewModel
	private lateinit var activityVm: MainViewModel

	private fun navigateToChooseRole() {
		val action = LoginFragmentDirections.actionLoginFragmentToChooseRoleFragment()
		// Navigation needs the fragment's view; when there is none the call is skipped.
		view?.let { view -> view.findNavController().navigate(action) }
	}

	private fun navigateToWeb(view: View, type: WebViewType) {
		val directions = LoginFragmentDirections.actionLoginFragmentToWebFragment(type)
		view.findNavController().navigate(directions)
	}

	/*
	 * Superclass
	 */

	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = LoginFragmentBinding.inflate(inflater, container, false)

	/**
	 * This screen declares no connection overlay.
	 */
	override val overlay: OverlayView? = null

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		vm = ViewModelProvider(this).get(LoginViewModel::class.java)
		activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
	}

	override fun onResume() {
		super.onResume()
		// This is checked on every resume, so coming back from the web login after a successful
		// login leads straight to role choice without another tap.
		if (vm.isLoggedIn) {
			navigateToChooseRole()
		}
	}

	protected override fun onRetryButtonClicked() {}

	/*
	 * Fragment
	 */

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The view passed to onViewCreated is captured so each click navigates from that view.
		binding.buttonLogin.setOnClickListener { navigateToWeb(view, WebViewType.LOGIN) }
		binding.buttonAbout.setOnClickListener { navigateToWeb(view, WebViewType.ABOUT) }
		binding.buttonHelp.setOnClickListener { navigateToWeb(view, WebViewType.HELP) }
	}

}
