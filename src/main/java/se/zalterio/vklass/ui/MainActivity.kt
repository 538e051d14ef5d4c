/*
 * This activity hosts the navigation graph and the bottom navigation bar, and turns back presses,
 * bar taps and options-sheet clicks into navigation or MainViewModel calls. onCreate connects the
 * view model's LiveData to navigation and menu visibility, then links the bar to the
 * NavController. Each destination change records the destination id in the view model, syncs the
 * bar's selection and visibility, and may push the biometric screen. onResume refreshes the user
 * and then offers biometric authentication, and onStop marks authentication as needed again.
 * openLocalFile stores a timestamp so that resuming within four minutes skips that refresh.
 */
package se.zalterio.vklass.ui

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.softronic.vklass.android.R
import com.softronic.vklass.android.NavGraphDirections
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.api.model.canPostDocuments
import se.zalterio.vklass.ui.settings.OptionsBottomSheetFragment
import se.zalterio.vklass.utils.Util

class MainActivity :
    AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    OptionsBottomSheetFragment.ItemClickListener {
    /**
     * Lazy, so the service is looked up on first use in onCreate, once the activity has a context.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var navHostFragment: NavHostFragment
    /**
     * Stays null below Android 13 (TIRAMISU), which is why launch goes through a safe call.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Looked up on every access rather than cached, so it only resolves after setContentView.
     */
    private val navHostFragmentContainer: FragmentContainerView
        get() = findViewById(R.id.nav_host_fragment_container)

    private lateinit var vm: MainViewModel

    /**
     * Set around programmatic changes to selectedItemId so that onNavigationItemSelected does not
     * treat them as user taps.
     */
    private var ignoreOptionSelection = false
    /**
     * Holds the last sheet shown and is not cleared on dismissal, so isBottomSheetVisible also
     * checks isVisible.
     */
    private var optionsBottomSheetFragment: OptionsBottomSheetFragment? = null

    /**
     * This activity-level flag is separate from vm.backFromBankID, which is the flag that onResume
     * and openLocalFile use.
     */
    private var backFromBankID = false

    /**
     * Does nothing unless the view model reports that authentication should be shown.
     */
    private fun showBiometric(controller: NavController) {
        if (vm.showAuthenticate) {
            controller.navigate(NavGraphDirections.actionBiometric())
        }
    }

    private fun showBiometric() {
        val controller = navHostFragmentContainer.findNavController()
        showBiometric(controller)
    }

    private fun provideStrictMode() {
        // A builder with nothing enabled gives a policy with no detections, and it replaces any VM
        // policy set earlier.
        val policy = StrictMode.VmPolicy.Builder().build()
        StrictMode.setVmPolicy(policy)
    }

    private fun hideBottomSheet() {
        if (isBottomSheetVisible) {
            // dismissAllowingStateLoss lets the dismissal go through even after the activity's
            // state has been saved.
            optionsBottomSheetFragment?.dismissAllowingStateLoss()
        }
    }

    private val isBottomSheetVisible: Boolean
        get() = optionsBottomSheetFragment != null && optionsBottomSheetFragment!!.isVisible

    private fun showBottomSheet() {
        val manager = supportFragmentManager
        // Each call creates a fresh sheet with empty arguments, and the reference is kept so
        // hideBottomSheet can dismiss it.
        val bottomSheetFragment = OptionsBottomSheetFragment.newInstance(Bundle())
        bottomSheetFragment.show(manager, "bottomsheet")
        optionsBottomSheetFragment = bottomSheetFragment
    }

    fun getBackFromBankID(): Boolean {
        return backFromBankID
    }

    fun setBackFromBankID(backFromBankID: Boolean) {
        this.backFromBankID = backFromBankID
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While back is disabled, a back press only re-offers the biometric screen.
        if (!vm.isBackButtonEnabled) {
            showBiometric()
            return
        }

        when (vm.destinationId) {
            R.id.splashFragment -> {
                // On the splash screen, back is consumed and does nothing.
                return
            }

            R.id.loginFragment -> {
                // On the login screen, back sends the app to the background instead of popping the
                // stack.
                Util.minimizeApp(this)
                return
            }

            R.id.homeFragment -> {
                super.onBackPressed()
            }

            R.id.documentFragment, R.id.settingsFragment -> {
                // From the document and settings screens, back jumps straight to home instead of
                // stepping back one entry.
                val action = NavGraphDirections.actionPopToHome()
                navHostFragment.navController.navigate(action)
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The result callback ignores the answer, so the app behaves the same whether
            // permission is granted or refused.
            requestPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { isGranted: Boolean? -> Unit }
            // The permission prompt is only launched while notifications are currently disabled.
            if (!notificationManager.areNotificationsEnabled()) {
                requestPermissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        // Each new instance replaces this shared context in the companion.
        currentActivity = this
        provideStrictMode()
        setContentView(R.layout.activity_main)
        window.statusBarColor = ContextCompat.getColor(this, R.color.dark_blue)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.light_gray)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            )
            // The mask limits the change to the light-navigation-bar flag, and passing 0 as the
            // value clears it.
            window.insetsController?.setSystemBarsAppearance(
                0, // clearing this flag
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
            )
        } else {
            // Before API 30 only the status bar flag is set, and it is OR-ed in so the other
            // visibility flags are kept.
            window.decorView.apply {
                systemUiVisibility = systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        // The ViewModel is scoped to this activity, so the same instance survives configuration
        // changes.
        vm = ViewModelProvider(this)[MainViewModel::class.java]

        // Stored in the view model as a callback; it navigates to the no-connection screen only
        // when passed true.
        vm.showNoInternetFunction = { show: Boolean ->
            if (show) {
                navHostFragmentContainer.findNavController()
                    .navigate(NavGraphDirections.actionNoConnection())
            }
        }
        vm.showMissingNetworkLiveData.observe(this) { if (it) vm.showNoInternet() }

        // The emitted value is ignored, and the decision comes from vm.shouldNavigateToLogin.
        vm.isLoggedInLiveData.observe(this) {
            if (vm.shouldNavigateToLogin) {
                val navAction = NavGraphDirections.actionPopToLogin()
                navHostFragment.navController.navigate(navAction)
            }
        }

        // These observers run only once the lifecycle is at least STARTED, after the lateinit
        // views below are assigned. Both write the same menu item, so the last one to fire wins.
        // One pairs role.canCreateDocuments with vm.canPostDocument, the other pairs
        // canPostDocuments() with vm.canCreateDocument.
        vm.defaultRoleChangedLiveData.observe(this) { role ->
            bottomNavigationView.menu.findItem(R.id.action_document).isVisible =
                role != null && role.canCreateDocuments && vm.canPostDocument
        }

        vm.userConfigurationLiveData.observe(this) { userConfiguration ->
            bottomNavigationView.menu.findItem(R.id.action_document).isVisible =
                userConfiguration != null && userConfiguration.canPostDocuments() &&
                vm.canCreateDocument
        }

        // Find NavHostFragment
        navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment

        // Get NavController from NavHostFragment
        val navController = navHostFragment.navController

        // Get reference to bottom nav and
        // link to NavController so we don't have to add item stuff ourselves
        bottomNavigationView = findViewById(R.id.bottom_nav)
        bottomNavigationView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // setupWithNavController installs its own item listener. The
        // setOnNavigationItemSelectedListener call below replaces it, so taps go through
        // onNavigationItemSelected.
        NavigationUI.setupWithNavController(bottomNavigationView, navController)

        // Destination change listener
        navController.addOnDestinationChangedListener { nc: NavController, destination: NavDestination, bundle: Bundle? ->
            this.onDestinationChanged(nc, destination, bundle)
        }

        // Item selection listener
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
    }

    private fun onDestinationChanged(
        nc: NavController,
        destination: NavDestination,
        bundle: Bundle?,
    ) {
        // Recorded so that onBackPressed and onNavigationItemSelected can branch on the current
        // screen.
        vm.destinationId = destination.id

        // A destination with no arguments bundle hides the bar. With a bundle, a missing key
        // defaults to true. For example, bundle null gives showNav false, so the bar is GONE even
        // when vm.showNavigation is true.
        val showNav = bundle != null && bundle.getBoolean(getString(R.string.args_show_navigation), true)

        bottomNavigationView.visibility =
            if (vm.showNavigation && showNav) View.VISIBLE else View.GONE

        // The flag must wrap this assignment, because setting selectedItemId fires the item
        // listener.
        ignoreOptionSelection = true
        bottomNavigationView.selectedItemId = vm.bottomNavigationViewId
        ignoreOptionSelection = false
        // The biometric check runs only while resumed; changes that happen in the background are
        // left to onResume.
        if (destination.id != R.id.action_biometric &&
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            showBiometric(nc)
        }
    }

    override fun onDetach() {
        // On home, this selects action_home. That fires onNavigationItemSelected, which navigates
        // nowhere because the destination is already home.
        if (vm.destinationId == R.id.homeFragment) {
            bottomNavigationView.selectedItemId = R.id.action_home
        }
    }

    override fun onItemClick(id: Int) {
        // Button ids that match none of these branches are ignored.
        when (id) {
            R.id.buttonLogout -> {
                vm.logout()
            }

            R.id.buttonTeacher -> {
                vm.changeRole(Role.TEACHER)
            }

            R.id.buttonGuardian -> {
                vm.changeRole(Role.GUARDIAN)
            }

            R.id.buttonStudent -> {
                vm.changeRole(Role.STUDENT)
            }

            R.id.buttonSettings -> navHostFragment.navController
                .navigate(R.id.settingsFragment)
        }
    }

    /**
     * Returning true shows the item as selected in the bar, while false leaves the previous
     * selection.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (ignoreOptionSelection) {
            return true
        }
        when (item.itemId) {
            R.id.action_document ->
                navHostFragment.navController
                    .navigate(R.id.documentFragment)

            // The settings item toggles the sheet. If it is visible, it is dismissed. Otherwise it
            // is shown, unless the settings screen is already open, in which case false is
            // returned.
            R.id.action_settings ->
                if (isBottomSheetVisible) {
                    hideBottomSheet()
                } else if (vm.destinationId != R.id.settingsFragment) {
                    showBottomSheet()
                } else {
                    return false
                }

            // The home item pops to home only when not already there, and returns true either way.
            R.id.action_home ->
                if (vm.destinationId != R.id.homeFragment) {
                    navHostFragment.navController
                        .navigate(R.id.action_pop_to_home)
                }

            else -> return false
        }

        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // 4 * 60 * 1000 = 240000 ms. If BankID was opened 90 s ago, 90000 < 240000, so the refresh
        // is skipped. vm.backFromBankID is not reset here, so later resumes keep comparing against
        // the same timestamp.
        val needToRefresh = !vm.backFromBankID || System.currentTimeMillis() - vm.bankIdOpenTime >= 4 * 60 * 1000
        if (needToRefresh) {
            // Both the success and error paths show the biometric screen, so a failed refresh
            // still leads to the check. The Disposable is not kept.
            vm.refreshUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _ -> showBiometric(navHostFragmentContainer.findNavController()) },
                    { throwable -> showBiometric(navHostFragmentContainer.findNavController()) },
                )
        }
    }

    /**
     * Every time the activity becomes visible, all notifications posted by the app are cancelled.
     */
    override fun onStart() {
        super.onStart()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    override fun onStop() {
        super.onStop()
        // Setting this makes the next return from the background ask for authentication again.
        vm.bioRepo.needsToAuthenticate = true
    }

    /**
     * Passes both URLs to the file screen under "localUrl" and "remoteUrl". It also sets the
     * view-model flag and timestamp so that onResume within four minutes skips the refresh.
     */
    fun openLocalFile(url: String, remoteUrl: String) {
        val bundle = Bundle()
        bundle.putString("localUrl", url)
        bundle.putString("remoteUrl", remoteUrl)
        vm.backFromBankID = true
        vm.bankIdOpenTime = System.currentTimeMillis()
        navHostFragment.navController.navigate(R.id.fileFragment, bundle)
    }

    companion object {
        /**
         * lateinit, so reading this before any MainActivity.onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var currentActivity: Context
    }
}
