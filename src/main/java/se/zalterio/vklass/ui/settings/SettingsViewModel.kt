/*
 * Backs the settings screen by reading and writing Settings and roles through UserRepository. Each
 * setter changes the Settings returned by userRepo and stores it back. Push toggles then start a
 * debounced notification registration. Turning off the role that is the current default moves the
 * default to another enabled role the user holds. Registration failures reach the screen through
 * updateLiveData.
 */
package se.zalterio.vklass.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.repository.BiometricRepository
import se.zalterio.vklass.repository.UserRepository
import se.zalterio.vklass.utils.BiometricUtil

class SettingsViewModel : ViewModel() {
    companion object {
        /**
         * Milliseconds to wait before registering; each new request restarts the wait.
         */
        private const val REGISTER_DEBOUNCE = 500L
    }

    init {
        // Fills the lateinit repositories below, so they are set before any method runs.
        RepositoryComponent.inject(this)
    }

    lateinit var biometricRepository: BiometricRepository
    lateinit var userRepo: UserRepository

    /**
     * Receives true after a failed registration; it is exposed as LiveData and written through
     * toMutable.
     */
    val updateLiveData: LiveData<Boolean> = MutableLiveData()
    /**
     * The pending registration, kept so that a newer request can cancel it.
     */
    private var notificationJob: Job? = null

    /**
     * Empty when there is no token response, which makes every is...Visible check false.
     */
    private fun getRoles(): List<Role> = userRepo.oAuthTokenResponse?.roles ?: emptyList()

    private fun getSettings(): Settings = userRepo.settings

    /**
     * Starts the same debounced registration without changing any setting.
     */
    fun changedToggle() {
        notificationRegister()
    }

    /**
     * True only if all three checks pass; the later checks are skipped once one fails.
     */
    fun isBiometricAvailable(): Boolean {
        return BiometricUtil.isBiometricAvailable() && biometricRepository.hasBiometricFeature() && biometricRepository.canAuthenticate()
    }

    fun isBiometricEnabled(): Boolean = getSettings().isBiometricEnabled

    fun isGuardianPushNotificationEnabled(): Boolean = getSettings().isGuardianPushNotificationEnabled

    fun isGuardianRoleEnabled(): Boolean = getSettings().isGuardianRoleEnabled

    fun isGuardianVisible(): Boolean = getRoles().contains(Role.GUARDIAN)

    fun isStudentPushNotificationEnabled(): Boolean = getSettings().isStudentPushNotificationEnabled

    fun isStudentRoleEnabled(): Boolean = getSettings().isStudentRoleEnabled

    fun isStudentVisible(): Boolean = getRoles().contains(Role.STUDENT)

    fun isTeacherPushNotificationEnabled(): Boolean = getSettings().isTeacherPushNotificationEnabled

    fun isTeacherRoleEnabled(): Boolean = getSettings().isTeacherRoleEnabled

    fun isTeacherVisible(): Boolean = getRoles().contains(Role.TEACHER)

    private fun notificationRegister() {
        // Taken before the delay, so a failure writes back the settings from when this call began,
        // which already hold the new value for push setters.
        val settings = getSettings().copy()

        // Cancelling the earlier job means toggles at 0 ms and 300 ms produce one registration at
        // 800 ms.
        notificationJob?.cancel()
        notificationJob = viewModelScope.launch {
            delay(REGISTER_DEBOUNCE)

            userRepo.notificationRegister(true).subscribe({
                /* Do nothing */
            }, {
                userRepo.setSettings(settings = settings)

                // postValue works from any thread, so it is fine on whatever thread the error
                // callback runs.
                updateLiveData.toMutable().postValue(true)
            })
        }
    }

    fun setBiometricEnabled(value: Boolean) {
        val settings = getSettings()
        settings.isBiometricEnabled = value
        userRepo.setSettings(settings)
    }

    fun setGuardianPushNotificationEnabled(value: Boolean) {
        val settings = getSettings()
        settings.isGuardianPushNotificationEnabled = value
        userRepo.setSettings(settings)

        // Runs after setSettings, so the stored value is already updated when the snapshot is
        // taken.
        notificationRegister()
    }

    fun setGuardianRoleEnabled(value: Boolean) {
        val settings = getSettings()
        settings.isGuardianRoleEnabled = value
        userRepo.setSettings(settings)

        // Only when the current default is switched off: fall back to teacher, else student. Each
        // needs its setting on and the role held; otherwise the default stays.
        if (!value && userRepo.defaultRole == Role.GUARDIAN) {
            if (isTeacherRoleEnabled() && getRoles().contains(Role.TEACHER)) {
                userRepo.setDefaultRole(Role.TEACHER)
            } else if (isStudentRoleEnabled() && getRoles().contains(Role.STUDENT)) {
                userRepo.setDefaultRole(Role.STUDENT)
            }
        }
    }

    fun setStudentPushNotificationEnabled(value: Boolean) {
        val settings = getSettings()
        settings.isStudentPushNotificationEnabled = value
        userRepo.setSettings(settings)

        notificationRegister()
    }

    fun setStudentRoleEnabled(value: Boolean) {
        val settings = getSettings()
        settings.isStudentRoleEnabled = value
        userRepo.setSettings(settings)

        // The fallback order here is guardian, then teacher.
        if (!value && userRepo.defaultRole == Role.STUDENT) {
            if (isGuardianRoleEnabled() && getRoles().contains(Role.GUARDIAN)) {
                userRepo.setDefaultRole(Role.GUARDIAN)
            } else if (isTeacherRoleEnabled() && getRoles().contains(Role.TEACHER)) {
                userRepo.setDefaultRole(Role.TEACHER)
            }
        }
    }

    fun setTeacherPushNotificationEnabled(value: Boolean) {
        val settings = getSettings()
        settings.isTeacherPushNotificationEnabled = value
        userRepo.setSettings(settings)

        notificationRegister()
    }

    fun setTeacherRoleEnabled(value: Boolean) {
        val settings = getSettings()
        settings.isTeacherRoleEnabled = value
        userRepo.setSettings(settings)

        // The fallback order here is student, then guardian; if neither qualifies, the default
        // remains teacher.
        if (!value && userRepo.defaultRole == Role.TEACHER) {
            if (isStudentRoleEnabled() && getRoles().contains(Role.STUDENT)) {
                userRepo.setDefaultRole(Role.STUDENT)
            } else if (isGuardianRoleEnabled() && getRoles().contains(Role.GUARDIAN)) {
                userRepo.setDefaultRole(Role.GUARDIAN)
            }
        }
    }
}
