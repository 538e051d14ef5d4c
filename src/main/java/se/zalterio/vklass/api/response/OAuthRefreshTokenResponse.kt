/*
 * Carries the four shared OAuth fields but, unlike OAuthTokenResponse, no refresh_token.
 */
package se.zalterio.vklass.api.response

data class OAuthRefreshTokenResponse(
    override var access_token: String,
    override var token_type: String,
    override var expires_in: Int,
    override var scope: String
) : OAuthResponse()
