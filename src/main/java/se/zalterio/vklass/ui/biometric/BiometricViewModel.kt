/*
 * Clears BiometricRepository.needsToAuthenticate when authentication succeeds, or through the
 * callback passed to UserRepository.logout.
 */
package se.zalterio.vklass.ui.biometric

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.repository.BiometricRepository
import se.zalterio.vklass.repository.UserRepository

class BiometricViewModel : ViewModel() {

    @Inject
    lateinit var bioRepo: BiometricRepository

    @Inject
    lateinit var userRepo: UserRepository

    init {
        // Repositories are injected at construction, before either method can use them.
        RepositoryComponent.inject(this)
    }

    fun logout() {
        // The flag is cleared only when userRepo invokes this callback.
        userRepo.logout { bioRepo.needsToAuthenticate = false }
    }

    fun onSuccess() {
        bioRepo.needsToAuthenticate = false
    }

}
