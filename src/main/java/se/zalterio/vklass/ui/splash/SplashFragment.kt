/*
 * Shows the splash layout, then sends the user on from it. View models are obtained in
 * onActivityCreated, which runs before onResume, so the lateinit fields are set before onResume
 * reads them. On each resume a logged-in user is refreshed first, and navigation happens whether
 * the refresh succeeds or fails. Navigation runs after a fixed delay.
 */
package se.zalterio.vklass.ui.splash

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.softronic.vklass.android.R
import se.zalterio.vklass.ui.MainViewModel

class SplashFragment : Fragment() {

    private lateinit var vm: SplashViewModel
    private lateinit var activityVm: MainViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    /**
     * Navigation is skipped when the fragment is not resumed, so a late refresh result cannot move
     * a fragment that has left the foreground. The view is looked up again when the delayed task
     * fires, so a destroyed view means nothing navigates.
     */
    private fun doNavigation() {
        if (isResumed) {
            val destination = vm.getNavigationDestination()
            view?.postDelayed({ view?.findNavController()?.navigate(destination) }, DELAY_IN_MILLIS)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        vm = ViewModelProvider(this).get(SplashViewModel::class.java)
        activityVm = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // A failure to load the token is only logged, so the splash still proceeds.
        try {
            vm.loadNotificationToken()
        } catch (e: Exception) {
            Log.e(SplashFragment::class.java.name, "Unable to load notification token")
        }
    }

    override fun onResume() {
        super.onResume()
        // Both the success and the error callback call doNavigation, so a failed refresh does not
        // leave the user stuck on the splash screen.
        if (vm.isLoggedIn()) {
            vm.refreshUser()
                    .subscribe({ doNavigation() }, { doNavigation() })
        } else {
            doNavigation()
        }

    }

    companion object {
        const val DELAY_IN_MILLIS = 1500L
    }
}
