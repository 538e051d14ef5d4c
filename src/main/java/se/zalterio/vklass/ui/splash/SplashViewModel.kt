/*
 * Holds the splash screen's logic on top of the user and biometric repositories. Dagger fills both
 * repositories during construction. It then corrects a stale biometric setting. The fragment calls
 * the remaining functions for login state, the navigation target, token loading and the user
 * refresh.
 */
package se.zalterio.vklass.ui.splash

import androidx.lifecycle.ViewModel
import com.softronic.vklass.android.R
import javax.inject.Inject
import io.reactivex.Single
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.repository.BiometricRepository
import se.zalterio.vklass.repository.UserRepository
import se.zalterio.vklass.utils.BiometricUtil

class SplashViewModel : ViewModel() {

    @Inject
    lateinit var userRepo: UserRepository

    @Inject
    lateinit var biometricRepository: BiometricRepository

    init {
        // Injection must come first, because the check below reads the lateinit repositories.
        RepositoryComponent.inject(this)

        // Biometric login is switched off and saved when it is enabled and BiometricUtil reports
        // it available, but the repository lacks the feature or cannot authenticate. For example,
        // enabled, available and unable to authenticate stores false.
        if (userRepo.settings.isBiometricEnabled && BiometricUtil.isBiometricAvailable() &&
                ( !biometricRepository.hasBiometricFeature() || !biometricRepository.canAuthenticate() ) ){
            userRepo.setSettings(userRepo.settings.apply {
                isBiometricEnabled = false
            })

        }
    }

    fun isLoggedIn(): Boolean {
        return userRepo.isLoggedIn()
    }

    fun getNavigationDestination(): Int {
        return if (isLoggedIn()) {

            userRepo.defaultRole

            R.id.action_splashFragment_to_loginFragment

        } else {
            R.id.action_splashFragment_to_loginFragment
        }
    }

    fun loadNotificationToken() {
        userRepo.loadFCMToken()
    }

    /**
     * The Single from the repository is returned without being subscribed, so the caller starts
     * the work.
     */
    fun refreshUser(): Single<Boolean> = userRepo.refreshUser(false, false)
}
