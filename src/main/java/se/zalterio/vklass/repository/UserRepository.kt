/*
 * Keeps the signed-in user's session in shared preferences: OAuth tokens, default role, settings,
 * user configuration and the push device handle. Changes are announced through LiveData fields.
 * login stores tokens, loads the user configuration and then registers the device for push.
 * refreshUser renews tokens and reloads the configuration. logout deregisters the device and then
 * clears local state whether or not that call succeeds. Stored values are read from preferences on
 * each access; only the tags list lives in memory.
 */
package se.zalterio.vklass.repository

import android.app.Application
import android.content.SharedPreferences
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import se.zalterio.vklass.VklassApplication
import se.zalterio.vklass.api.VklassApi
import se.zalterio.vklass.api.VklassAuthApi
import se.zalterio.vklass.api.model.DeviceNotification
import se.zalterio.vklass.api.model.OptionalNotification
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.api.model.Tags
import se.zalterio.vklass.api.model.UserConfiguration
import se.zalterio.vklass.api.response.OAuthTokenResponse
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.readDefaultRole
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.readFCMToken
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.readSettings
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.readToken
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.readUserConfiguration
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateDefaultRole
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateFCMToken
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateSettings
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateToken
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateUserConfiguration
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.ui.settings.Settings
import se.zalterio.vklass.ui.settings.setting

/**
 * application is used only to fetch the push token, and sharedPrefs is the single store that every
 * getter and setter goes through.
 */
class UserRepository(
    private val application: Application,
    private val sharedPrefs: SharedPreferences
) {
    /**
     * Filled by the injection in init, so any network method depends on that call having run
     * first.
     */
    @Inject
    lateinit var vKlassApi: VklassApi

    @Inject
    lateinit var vklassAuthApi: VklassAuthApi

    /**
     * Exposed read-only but written internally via toMutable().postValue, which lets Rx callbacks
     * on background threads publish updates.
     */
    val defaultRoleChangedLiveData: LiveData<Role> = MutableLiveData()
    val isLoggedInLiveData: LiveData<Boolean> = MutableLiveData()
    val userRefreshedLiveData: LiveData<Boolean> = MutableLiveData()
    val settingsChangedLiveData: LiveData<Settings> = MutableLiveData()
    val userConfigurationChangedLiveData: LiveData<UserConfiguration> = MutableLiveData()

    /**
     * Declared as a read-only List but mutated in loadTags through a cast; it holds at most one
     * entry per school id.
     */
    val tags: List<Pair<Int, Tags>> = mutableListOf()

    init {
        RepositoryComponent.inject(this)
    }

    /**
     * Each getter reads preferences on every access, so a read right after an update sees the new
     * value.
     */
    val deviceHandle: String? get() = sharedPrefs.readFCMToken()
    val oAuthTokenResponse: OAuthTokenResponse? get() = sharedPrefs.readToken()
    val defaultRole: Role? get() = sharedPrefs.readDefaultRole()
    val userConfiguration: UserConfiguration? get() = sharedPrefs.readUserConfiguration()

    val settings: Settings
        get() {
            var settings = sharedPrefs.readSettings()

            // Hack to make defaults
            if (settings == null) {
                // Writing the defaults back means later reads get the stored settings instead of a
                // fresh object each time.
                settings = Settings()
                sharedPrefs.updateSettings(settings)
            }
            return settings
        }

    /**
     * Without a device handle this fails at once, which logout handles the same way as success.
     */
    private fun notificationDeregister(): Single<Boolean> = this.deviceHandle?.let {
        vKlassApi
            .notificationDeregister(DeviceNotification(it))
            .map { true }
    } ?: Single.error(Exception("Missing Device Handle"))

    /**
     * Network call - do off UI thread
     */
    private fun renewTokens(tokens: OAuthTokenResponse): Single<OAuthTokenResponse?> {
        return vklassAuthApi
            .refreshTokensSingle(
                tokens.refresh_token,
                tokens.refresh_token)
            .map { response ->
                val body = response.body()
                // The old refresh token is copied into the new body, so isLoggedIn stays true even
                // when the response omits one.
                body?.refresh_token = tokens.refresh_token
                body
            }
            .doOnSuccess {
                // Tokens are persisted before the login state is posted, so observers that call
                // isLoggedIn see the renewed tokens.
                sharedPrefs.updateToken(it)
                triggerLoggedInChanged()
            }
    }

    internal fun triggerLoggedInChanged() {
        isLoggedInLiveData.toMutable().postValue(isLoggedIn())
    }

    fun enable(enable: Boolean, notification: OptionalNotification, forRole: Role) {
        this.settings.let {
            // Builds a new Settings with this notification switched for the role; setSettings then
            // persists it and notifies observers.
            val newSettings = it.setting(notification, forRole, enable)
            setSettings(newSettings)
        }
    }

    fun enabled(notification: OptionalNotification, role: Role): Boolean {
        val optionalNotifications = settings.optionalNotifications[role]
        // Once the role has a stored list, a notification is on only if listed. A role with no
        // list yet falls back to the notification's own default.
        return if (optionalNotifications != null)
            optionalNotifications.contains(notification)
        else
            notification.defaultOn
    }

    /**
     * Is the user logged in?
     * Note that this does not indicate network status, i.e. if network data needs reload!
     */
    fun isLoggedIn(): Boolean = !this.oAuthTokenResponse?.refresh_token.isNullOrEmpty()

    /**
     * The token arrives later through a callback and is stored then; if the application is not a
     * VklassApplication nothing happens.
     */
    @Throws(Exception::class)
    fun loadFCMToken() {
        (application as? VklassApplication)?.retrieveFCMToken {
            sharedPrefs.updateFCMToken(it)
        }
    }

    fun loadTags(schoolId: Int): Single<Tags> = vKlassApi.getTags(schoolId)
        .doOnSuccess {
            // Replaces any earlier entry for the same school, so loading tags for school 5 twice
            // leaves one (5, tags) pair.
            val list = tags as MutableList<Pair<Int, Tags>>
            list.removeIf { it.first == schoolId }
            list.add(schoolId to it)
        }

    /**
     * Load from network, then persist to shared prefs
     */
    fun loadUserConfiguration(): Single<UserConfiguration> = vKlassApi.getUserConfiguration()
        .map { it.body()!! }
        .doOnSuccess { this.setUserConfiguration(it) }

    /**
     * Login with given auth code.
     */
    fun login(code: String): Single<Boolean> = vklassAuthApi
        .getTokens(code)
        .doOnSuccess {
            // Tokens are stored and login state posted before the configuration loads, so a later
            // failure in this chain leaves the user stored as logged in.
            sharedPrefs.updateToken(it)
            triggerLoggedInChanged()
        }
        .flatMap { loadUserConfiguration().map { _ -> it } }
        .flatMap { notificationRegister(false).map { _ -> it } }
        .map { true }

    /**
     * The cleanup in action runs on the main thread once deregistration finishes, after local
     * preferences and cookies are reset.
     */
    fun logout(onSuccess: (() -> Unit)? = null) {
        fun action() {
            sharedPrefs.updateToken()
            sharedPrefs.updateSettings()
            sharedPrefs.updateDefaultRole()
            sharedPrefs.updateUserConfiguration()
            // Clears WebView cookies so no web session survives logout; flush persists the
            // removal.
            CookieManager.getInstance().apply {
                removeAllCookie()
                removeSessionCookie()
                flush()
            }
            triggerLoggedInChanged()
            onSuccess?.invoke()
        }

        // Both the success and the error handler run action, so local logout proceeds even offline
        // or without a device handle.
        notificationDeregister()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { action() },
                { action() }
            )
    }

    /**
     * Send current push notification-enabling configuration to server.
     */
    fun notificationRegister(castErrorOnFailure: Boolean): Single<Boolean> {
        // With no stored tokens the role list is empty, every role check below fails, and the
        // device is deregistered.
        val roles = this.oAuthTokenResponse?.roles ?: listOf()
        return this.deviceHandle?.let { deviceHandle ->
            val rolesToSettings: MutableList<Role> = mutableListOf()
            val optionalNotifications = settings.optionalNotifications

            // A role is registered only when its push switch is on and the token lists it; with
            // guardian and teacher switches on but roles [TEACHER], only TEACHER is sent.
            if (settings.isGuardianPushNotificationEnabled && roles.contains(Role.GUARDIAN))
                rolesToSettings.add(Role.GUARDIAN)
            if (settings.isStudentPushNotificationEnabled && roles.contains(Role.STUDENT))
                rolesToSettings.add(Role.STUDENT)
            if (settings.isTeacherPushNotificationEnabled && roles.contains(Role.TEACHER))
                rolesToSettings.add(Role.TEACHER)

            (if (rolesToSettings.isEmpty()) {
                // Turning off every role switch removes the device from the server rather than
                // registering it with no roles.
                vKlassApi.notificationDeregister(
                    DeviceNotification(deviceHandle)
                )
            } else {
                vKlassApi.notificationRegister(
                    DeviceNotification(deviceHandle).apply {
                        this.addRoles(rolesToSettings)
                        this.addOptionalNotifications(optionalNotifications)
                    }
                )
            }).map { true }
        } ?: if (castErrorOnFailure) {
            Single.error(Exception("Missing Device Handle"))
        } else {
            Single.just(true)
        }
    }

    /**
     * Renew oauth tokens
     *
     * Send updated user tokens to network
     * Do off UI thread
     */
    fun refreshUser(
        force: Boolean,
        logoutOnFail: Boolean
    ): Single<Boolean> {
        // Returns false without any network call when there is no usable refresh token.
        return oAuthTokenResponse.let { tokens ->
            if (isLoggedIn() && tokens != null) {
                renewTokens(tokens)
                    .doOnSuccess {
                        if (it == null && logoutOnFail) logout()
                        triggerLoggedInChanged()
                    }
                    .flatMap { loadUserConfiguration().map { _ -> it } }
                    .map { response ->
                        if (tokens.access_token != oAuthTokenResponse?.access_token || force) {
                            userRefreshedLiveData.toMutable().postValue(true)
                        }
                        true
                    }
                    .doOnError { if (logoutOnFail) logout() }
            } else Single.just(false)
        }
    }

    fun setDefaultRole(defaultRole: Role? = null) {
        // Each setter persists first and then posts the same value, null included, so observers
        // and later reads agree.
        sharedPrefs.updateDefaultRole(defaultRole)
        defaultRoleChangedLiveData.toMutable().postValue(defaultRole)
    }

    fun setSettings(settings: Settings? = null) {
        sharedPrefs.updateSettings(settings)
        settingsChangedLiveData.toMutable().postValue(settings)
    }

    fun setUserConfiguration(userConfiguration: UserConfiguration? = null) {
        sharedPrefs.updateUserConfiguration(userConfiguration)
        userConfigurationChangedLiveData.toMutable().postValue(userConfiguration)
    }

}
