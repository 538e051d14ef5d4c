/*
 * Holds the client's id and secret and the header name and scheme for auth requests; the Basic
 * value is built once, as "Basic " plus the Base64 of "id:secret".
 */
package se.zalterio.vklass.utils

import se.zalterio.vklass.extensions.base64Encode

object ApiUtil {
    const val CLIENT_ID = "YOUR_CLIENT_ID"
    private const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"

    /**
     * Both header constants name the same HTTP header; only the value's scheme differs.
     */
    const val basicAuthorizationName = "Authorization"
    const val bearerAuthorizationName = "Authorization"
    const val bearerAuthorizationTokenPrefix = "Bearer"

    /**
     * The client's credentials for the auth server's token endpoint.
     */
    val basicAuthorizationValue: String = "Basic " + "$CLIENT_ID:$CLIENT_SECRET".base64Encode()
}
