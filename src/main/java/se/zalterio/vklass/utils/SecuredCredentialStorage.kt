package se.zalterio.vklass.utils

import android.content.SharedPreferences
import se.zalterio.vklass.api.VklassAuthApi
import se.zalterio.vklass.api.delegate.OauthRefreshAuthenticatorDelegate
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.readToken
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateToken

/**
 * Renews the stored access token with its refresh token for the refresh authenticator.
 */
class SecuredCredentialStorage(private val sharedPrefs: SharedPreferences) : OauthRefreshAuthenticatorDelegate {
    private var api: VklassAuthApi? = null

    fun setApi(api: VklassAuthApi) {
        this.api = api
    }

    /**
     * Network call: runs on the calling (OkHttp) thread. Throws when there is no token to renew or
     * the auth server refuses it.
     */
    override fun userOauthRefreshedBearerToken(): String {
        val refreshToken = sharedPrefs.readToken()?.refresh_token ?: throw IllegalStateException("No token stored")
        val response = api?.refreshTokens(refreshToken, refreshToken)?.execute()
        val body = response?.body() ?: throw IllegalStateException("Token refresh failed")
        sharedPrefs.updateToken(body)
        return sharedPrefs.readToken()!!.bearerAuthorizationValue
    }
}
