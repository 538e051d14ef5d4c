/*
 * Supplies a freshly refreshed bearer token string to whoever asks.
 */
package se.zalterio.vklass.api.delegate

interface OauthRefreshAuthenticatorDelegate {
    fun userOauthRefreshedBearerToken():String
}
