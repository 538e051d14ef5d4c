/*
 * Turns the current navigation destination and the user and biometric repositories into flags for
 * the main screen: whether to show bottom navigation, whether to prompt for authentication and
 * whether to redirect to login. The host sets destinationId as navigation changes, and the getters
 * recompute from it on each read. Role changes, logout and user refresh go to the user repository,
 * and refreshUser uses the same session test as the login redirect.
 */
package se.zalterio.vklass.ui

import android.util.Log

import androidx.lifecycle.LiveData

import com.softronic.vklass.android.R

import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.api.model.UserConfiguration
import se.zalterio.vklass.api.model.canPostDocuments
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.repository.BiometricRepository
import se.zalterio.vklass.repository.UserRepository
import se.zalterio.vklass.ui.base.BaseViewModel

import io.reactivex.Single

class MainViewModel : BaseViewModel() {
    companion object {
        /**
         * Kept in the companion object, so one value is shared by every instance; refreshUser
         * stamps it when its Single finishes.
         */
        private var lastRefreshTime = 0L
    }

    val userConfigurationLiveData: LiveData<UserConfiguration>
        get() = userRepo.userConfigurationChangedLiveData

    lateinit var userRepo: UserRepository
    lateinit var bioRepo: BiometricRepository

    var backFromBankID = false
    var bankIdOpenTime: Long = 0L

    /**
     * Destinations usable without a session; both shouldNavigateToLogin and refreshUser exempt
     * them.
     */
    private val noSessionDestinations = intArrayOf(
        R.id.loginFragment,
        R.id.webFragment
    )

    private val navigationHiddenArray = intArrayOf(
        R.id.splashFragment,
        R.id.loginFragment,
        R.id.webFragment,
        R.id.chooseRoleFragment,
        R.id.documentFragment
    )

    private val navigationShownArray = intArrayOf(
        R.id.homeFragment,
        R.id.settingsFragment
    )

    /**
     * Maps the destination to the bottom-bar item to select; a null or unlisted destination falls
     * back to action_home.
     */
    val bottomNavigationViewId: Int
        get() = when (destinationId) {
            R.id.settingsFragment -> R.id.settingsFragment
            R.id.documentFragment -> R.id.action_document
            else -> R.id.action_home
        }

    var destinationId: Int? = null
        set(value) {
            field = value
        }

    var needsToAuthenticate = false

    /**
     * A null destination passes both destination checks, so the result then depends only on the
     * biometric repository flag.
     */
    val showAuthenticate: Boolean
        get() {
            val showAuthentication = bioRepo.showAuthentication

            val canDestinationAuthenticate = destinationId != R.id.biometricFragment
            val showOnDestination = destinationId != R.id.splashFragment

            val showAuth = (showAuthentication && canDestinationAuthenticate && showOnDestination)

            Log.d(
                null,
                "showAuthentication(" +
                        "$showAuthentication, $canDestinationAuthenticate, $showOnDestination, $showAuth)"
            )

            return showAuth
        }

    val showNavigation: Boolean
        get() {
            val id = destinationId
            if (id != null) {
                // The two arrays share no ids, so this is true only for homeFragment and
                // settingsFragment; for example, documentFragment returns false.
                if (!navigationHiddenArray.contains(id) and navigationShownArray.contains(id)) {
                    return true
                }
            }
            return false
        }

    init {
        // Repositories must be injected before the next line reads bioRepo, or the lateinit access
        // throws.
        RepositoryComponent.inject(this)
        needsToAuthenticate = bioRepo.needsToAuthenticate
    }

    val shouldNavigateToLogin: Boolean
        get() = !userRepo.isLoggedIn() && destinationId?.let { !noSessionDestinations.contains(it) } ?: false

    val canCreateDocument: Boolean
        get() = userRepo.defaultRole?.canCreateDocuments == true

    val canPostDocument: Boolean
        get() = userRepo.userConfiguration?.let { it.canPostDocuments() } ?: false

    private fun hasRole(role: Role): Boolean {
        return userRepo.oAuthTokenResponse?.roles?.contains(role) == true
    }

    val defaultRoleChangedLiveData: LiveData<Role>
        get() = userRepo.defaultRoleChangedLiveData

    val isLoggedInLiveData: LiveData<Boolean>
        get() = userRepo.isLoggedInLiveData

    fun logout() {
        userRepo.logout()
    }

    val isBackButtonEnabled
        get() = bioRepo.backPressEnabled

    /**
     * Ignored unless the OAuth token lists the role; a missing token or role list counts as not
     * having it.
     */
    fun changeRole(role: Role) {
        if (hasRole(role)) {
            userRepo.setDefaultRole(role)
        }
    }

    fun refreshUser(): Single<Boolean> {
        // Only refresh while logged in and on a destination that uses a session
        return if (userRepo.isLoggedIn() && destinationId?.let { !noSessionDestinations.contains(it) } ?: false) {
            userRepo.refreshUser(false, false)
                .flatMap { userRepo.notificationRegister(false) }
        } else {
            Single.just(false)
        }.doFinally {
            lastRefreshTime = System.currentTimeMillis()
        }
    }

    var showNoInternetFunction: ((Boolean) -> Unit)? = null

    /**
     * Does nothing until a callback has been assigned to showNoInternetFunction.
     */
    fun showNoInternet() {
        showNoInternetFunction?.invoke(true)
    }
}
