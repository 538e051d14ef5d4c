/*
 * Builds the portal URL and POST body that exchange the stored OAuth access token for a portal
 * session, and republishes them as a pair whenever the repository reports a new default role or a
 * refreshed user. Both repository LiveData are observed forever from init, once injection has
 * filled userRepo, and onCleared removes those observers. refreshUser starts a forced repository
 * refresh on the IO scheduler, and its outcome reaches the UI only through the user-refreshed
 * observer.
 */
package se.zalterio.vklass.ui.home

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import java.net.URLEncoder
import javax.inject.Inject
import se.zalterio.vklass.BaseApplication
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.repository.UserRepository

class HomeViewModel : ViewModel() {

    @Inject
    lateinit var userRepo: UserRepository
    private val refreshPageLiveData: LiveData<Int> = MutableLiveData()
    private val portalUrlChangedLiveData: LiveData<Pair<String, ByteArray>> = MutableLiveData()
    private var refreshLiveDataCounter = 0
    private var lastTriggerRefresh: Long = 0

    /**
     * A role change and a user refresh both re-post the portal URL with freshly built post data,
     * so observers always get the current role and token. Kept as fields so onCleared can remove
     * them.
     */
    private val defaultRoleObserver = Observer<Role> {
        getPortalUrlChangedLiveData().toMutable().postValue(getPortalUrl() to getPostData())
    }

    private val userRefreshedObserver = Observer<Boolean> {
        getPortalUrlChangedLiveData().toMutable().postValue(getPortalUrl() to getPostData())
    }

    init {
        RepositoryComponent.inject(this)
        // Must follow inject, because userRepo is lateinit and reading it earlier throws.
        userRepo.defaultRoleChangedLiveData.observeForever(defaultRoleObserver)

        userRepo.userRefreshedLiveData.observeForever(userRefreshedObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // Without removing these observers, the repository's LiveData would keep referencing this
        // ViewModel after it is cleared.
        userRepo.defaultRoleChangedLiveData.removeObserver(defaultRoleObserver)
        userRepo.userRefreshedLiveData.removeObserver(userRefreshedObserver)
    }

    private val userPortalUrl: String
        get() = userRepo.defaultRole?.portalUrl ?: "https://app.portal.example/"

    fun getRefreshPageLiveData(): LiveData<Int> {
        return refreshPageLiveData
    }

    private fun triggerRefreshPage() {
        if(shouldTriggerRefreshPage) {
            lastTriggerRefresh = System.currentTimeMillis()
            // Posts the counter before incrementing it, so observers receive 0, then 1, then 2, a
            // distinct value each time.
            refreshPageLiveData.toMutable().postValue(refreshLiveDataCounter++)
        }
    }

    /**
     * Because lastTriggerRefresh starts at 0, the first check compares one hour against the whole
     * current epoch time and passes; after that, more than 3,600,000 ms must pass before the next
     * trigger.
     */
    private val shouldTriggerRefreshPage: Boolean
        get() = TRIGGER_REFRESH_INTERVAL < getTimeSinceLastTrigger()


    private fun getTimeSinceLastTrigger(): Long {
        return System.currentTimeMillis() - lastTriggerRefresh
    }

    fun getAccessToken(): String? {
        return userRepo.oAuthTokenResponse?.access_token
    }

    private val tokenTypeHint: String
        get() {
            return "access_token"
        }

    fun getPortalUrl(): String {
        // The portal URL is URL-encoded as the targetUrl query value; the base auth URL is joined
        // by plain concatenation, so it needs a trailing slash before the path.
        return BaseApplication.application.dataSourceModule.baseAuthUrl + "oauth2/exchange/cookie?targetUrl=" + URLEncoder.encode(userPortalUrl, "UTF-8")
    }

    val signInUrl: String
        get() = "${userPortalUrl}Authentication/SignIn"

    fun getPostData(): ByteArray {
        // When no token is stored, string concatenation writes the text null as the token value.
        val postData = "token=" + getAccessToken() + "&token_type_hint=" + tokenTypeHint + "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET"
        return postData.toByteArray()
    }

    fun getPortalUrlChangedLiveData(): LiveData<Pair<String, ByteArray>> {
        return portalUrlChangedLiveData
    }

    /**
     * force is always true.
     */
    fun refreshUser(logoutOnFail: Boolean) {
        userRepo.refreshUser(
            force = true,
            logoutOnFail = logoutOnFail
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    // result is not used here
                },{
                    // errors are ignored
                }
            )
    }

    companion object {
        private const val TRIGGER_REFRESH_INTERVAL = 60 * 60 * 1000L
    }
}
