/*
 * Answers, for each role, whether the options sheet should show, enable or check that role. It
 * reads the user's roles, settings and default role from UserRepository on every call. On
 * construction it injects the repository and observes two repository change streams forever,
 * removing both in onCleared. Each change is posted again on dataChanged, which the fragment uses
 * as a signal to redraw.
 */
package se.zalterio.vklass.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.repository.UserRepository

class OptionsBottomSheetViewModel : ViewModel() {

    /**
     * Set by RepositoryComponent.inject in init; the observe calls that follow depend on that
     * order.
     */
    lateinit var userRepo: UserRepository

    /**
     * Exposed read-only and written only through toMutable in the observers below; it holds
     * whichever Role or Settings arrived last.
     */
    val dataChanged: LiveData<Any> = MutableLiveData()

    /**
     * Kept as fields so onCleared can remove them; postValue lets either repository source notify
     * from any thread.
     */
    private val defaultRoleObserver = Observer<Role> {
        dataChanged.toMutable().postValue(it)
    }

    private val settingsObserver = Observer<Settings> {
        dataChanged.toMutable().postValue(it)
    }

    init {
        RepositoryComponent.inject(this)

        // observeForever is needed because a ViewModel has no lifecycle owner of its own.
        userRepo.defaultRoleChangedLiveData.observeForever(defaultRoleObserver)

        userRepo.settingsChangedLiveData.observeForever(settingsObserver)
    }

    override fun onCleared() {
        super.onCleared()
        userRepo.defaultRoleChangedLiveData.removeObserver(defaultRoleObserver)
        userRepo.settingsChangedLiveData.removeObserver(settingsObserver)
    }

    /**
     * Null until a token response exists, and while it is null every is*Visible and is*Enabled
     * method returns false.
     */
    private val roles: List<Role>?
        get() = userRepo.oAuthTokenResponse?.roles

    private val settings: Settings?
        get() = userRepo.settings

    /**
     * Enabled needs both the role and its settings flag, and null settings counts as disabled.
     * Example: roles [STUDENT] with settings null give visible true and enabled false.
     */
    fun isStudentEnabled(): Boolean = roles?.contains(Role.STUDENT) == true && settings?.isStudentRoleEnabled == true

    /**
     * Compares only with the single stored default role, so at most one of the is*Selected methods
     * returns true.
     */
    fun isStudentSelected(): Boolean = userRepo.defaultRole == Role.STUDENT

    fun isStudentVisible(): Boolean = roles?.contains(Role.STUDENT) == true

    fun isTeacherEnabled(): Boolean = roles?.contains(Role.TEACHER) == true && settings?.isTeacherRoleEnabled == true

    fun isTeacherSelected(): Boolean = userRepo.defaultRole == Role.TEACHER

    fun isTeacherVisible(): Boolean = roles?.contains(Role.TEACHER) == true

    fun isGuardianEnabled(): Boolean = roles?.contains(Role.GUARDIAN) == true && settings?.isGuardianRoleEnabled == true

    fun isGuardianSelected(): Boolean = userRepo.defaultRole == Role.GUARDIAN

    fun isGuardianVisible(): Boolean = roles?.contains(Role.GUARDIAN) == true
}
