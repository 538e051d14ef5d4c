/*
 * Reports whether the user repository holds a logged-in user.
 */
package se.zalterio.vklass.ui.login

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.repository.UserRepository

class LoginViewModel : ViewModel() {
	init {
		// Injection sets the lateinit userRepo field, which has no initializer that could later
		// overwrite it.
		RepositoryComponent.inject(this)
	}

	@Inject lateinit var userRepo: UserRepository

	val isLoggedIn get(): Boolean = userRepo.isLoggedIn()
}
