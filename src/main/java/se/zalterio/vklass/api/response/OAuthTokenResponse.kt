/*
 * Holds a full token set including refresh_token, builds an authorization header value from it,
 * and takes in a refreshed token in place.
 */
package se.zalterio.vklass.api.response

import se.zalterio.vklass.api.model.Role

data class OAuthTokenResponse(
    var refresh_token: String,
    override var access_token: String,
    override var token_type: String,
    override var expires_in: Int,
    override var scope: String
) : OAuthResponse() {
    /**
     * Joins type and token with one space, so "Bearer" and "abc" give "Bearer abc".
     */
    val bearerAuthorizationValue: String get() = "$token_type $access_token"
    val roles: List<Role> get() = Role.from(scope)

    /**
     * Mutates and returns this same instance, and leaves refresh_token untouched.
     */
    fun update(response: OAuthRefreshTokenResponse): OAuthTokenResponse {
        access_token = response.access_token
        token_type = response.token_type
        expires_in = response.expires_in
        scope = response.scope
        return this
    }
}
