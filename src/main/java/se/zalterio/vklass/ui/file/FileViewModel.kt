/*
 * Holds a UserRepository field that RepositoryComponent.inject fills during construction, before
 * any caller can read it.
 */
package se.zalterio.vklass.ui.file

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.repository.UserRepository

class FileViewModel : ViewModel() {

    @Inject
    lateinit var userRepo: UserRepository

    init {
        RepositoryComponent.inject(this)
    }
}
