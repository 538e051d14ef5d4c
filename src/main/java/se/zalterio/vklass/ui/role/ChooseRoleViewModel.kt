/*
 * Derives button visibility and the role list from the OAuth token response held by the user
 * repository. Each property reads through to the repository on every access, with nothing cached
 * here.
 */
package se.zalterio.vklass.ui.role

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.repository.UserRepository

class ChooseRoleViewModel : ViewModel() {

	init {
		RepositoryComponent.inject(this)
	}

	@Inject lateinit var userRepo: UserRepository

	/**
	 * This is false when there is no token response or its roles are null.
	 */
	val buttonEmployeeVisible get() = roles?.contains(Role.TEACHER) ?: false
	val buttonParentsVisible get() = roles?.contains(Role.GUARDIAN) ?: false
	val buttonStudentVisible get() = roles?.contains(Role.STUDENT) ?: false

	var defaultRole: Role?
		get() = userRepo.defaultRole
		set(value) { userRepo.setDefaultRole(value) }

	val roles get() = userRepo.oAuthTokenResponse?.roles

}
