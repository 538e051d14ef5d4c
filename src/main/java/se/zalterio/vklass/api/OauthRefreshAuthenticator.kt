package se.zalterio.vklass.api

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import se.zalterio.vklass.api.delegate.OauthRefreshAuthenticatorDelegate
import se.zalterio.vklass.utils.ApiUtil

/**
 * Answers a 401 to a Bearer request once: the delegate renews the token and the request is
 * retried with it. Other 401s (Basic credentials, a retry that failed again) are given up.
 */
class OauthRefreshAuthenticator(private val delegate: OauthRefreshAuthenticatorDelegate) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val authorization = response.request.header(ApiUtil.bearerAuthorizationName)
        if (authorization?.startsWith(ApiUtil.bearerAuthorizationTokenPrefix) != true || response.priorResponse != null) return null
        val bearer = try {
            synchronized(this) { delegate.userOauthRefreshedBearerToken() }
        } catch (e: Exception) {
            return null
        }
        return response.request.newBuilder().header(ApiUtil.bearerAuthorizationName, bearer).build()
    }
}
