/*
 * Holds the web screen's state: which page to show and the outcome of an OAuth login. fullUrl
 * builds the page from the base auth URL and the type. For LOGIN it adds response_type, client_id
 * and redirect_uri queries to the authorize endpoint. login passes the code to the user repository
 * on an io thread and reports back on the main thread through the three LiveData. Progress turns
 * true and then false, and then either the success value or the error is set.
 */
package se.zalterio.vklass.ui.web

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import se.zalterio.vklass.BaseApplication
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.extensions.toMutable
import se.zalterio.vklass.repository.UserRepository
import se.zalterio.vklass.ui.base.BaseViewModel
import se.zalterio.vklass.utils.ApiUtil
import se.zalterio.vklass.utils.WebViewUtil

class WebViewModel : BaseViewModel() {
    lateinit var userRepo: UserRepository

    init {
        RepositoryComponent.inject(this)
    }

    var type: WebViewType = WebViewType.CUSTOM

    /**
     * Declared as LiveData so observers can't set them. The writes below go through toMutable.
     */
    val progressData: LiveData<Boolean> = MutableLiveData()
    val onLoginSuccessData: LiveData<Boolean> = MutableLiveData()
    val onLoginErrorData: LiveData<Throwable> = MutableLiveData()

    /**
     * The page the type stands for; null for CUSTOM, which shows the URL it was given.
     */
    val fullUrl: String?
        get() {
            val authUrl = BaseApplication.application.dataSourceModule.baseAuthUrl
            return when (type) {
                // The calls are nested, so the queries are added in order: response_type=code,
                // then client_id, then redirect_uri.
                WebViewType.LOGIN -> WebViewUtil.addQuery(
                    WebViewUtil.addQuery(
                        WebViewUtil.addQuery(authUrl + "oauth2/authorize", "response_type", "code"),
                        "client_id", ApiUtil.CLIENT_ID
                    ),
                    "redirect_uri", REDIRECT_URI
                )
                WebViewType.ABOUT -> authUrl + "about"
                WebViewType.HELP -> authUrl + "help"
                WebViewType.CUSTOM -> null
            }
        }

    /**
     * Exchanges the code from the login redirect for tokens.
     */
    fun login(code: String) {
        // postValue works from any thread. The handlers below run on the main thread, so they set
        // value directly.
        progressData.toMutable().postValue(true)
        userRepo.login(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                progressData.toMutable().value = false
                onLoginSuccessData.toMutable().value = it
            }, {
                progressData.toMutable().value = false
                onLoginErrorData.toMutable().value = it
            })
    }

    companion object {
        /**
         * Sent as redirect_uri in the LOGIN authorize URL.
         */
        const val REDIRECT_URI = "vklass://authentication/oauth2/code"
    }
}
