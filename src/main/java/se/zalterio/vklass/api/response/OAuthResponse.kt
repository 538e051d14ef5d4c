/*
 * Declares the four mutable token fields that both concrete responses override.
 */
package se.zalterio.vklass.api.response

abstract class OAuthResponse {
    abstract var access_token: String
    abstract var token_type: String
    abstract var expires_in: Int
    abstract var scope: String
}
