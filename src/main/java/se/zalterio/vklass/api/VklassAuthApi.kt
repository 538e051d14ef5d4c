/*
 * Declares the form-encoded OAuth2 endpoints for exchanging an authorization code for tokens,
 * refreshing tokens, and trading an access token for a session cookie. Default arguments fill in
 * the redirect URI, client id and grant type, so callers usually pass only the code or the refresh
 * token.
 */
package se.zalterio.vklass.api

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import se.zalterio.vklass.api.response.EmptyBody
import se.zalterio.vklass.api.response.OAuthRefreshTokenResponse
import se.zalterio.vklass.api.response.OAuthTokenResponse
import io.reactivex.Single

interface VklassAuthApi {

    /**
     * This returns a Call rather than a Single, so a caller can run it with execute() on the
     * current thread and block until the new tokens arrive.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    fun refreshTokens(@Field("code") code:String,
                              @Field("refresh_token") refreshToken:String,
                              @Field("redirect_uri") redirectUri:String = "vklass://authentication/oauth2/code",
                              @Field("client_id") clientId:String = "YOUR_CLIENT_ID",
                              @Field("grant_type") grantType:String = "refresh_token"): Call<OAuthRefreshTokenResponse>

    /**
     * This sends the same request as refreshTokens but reactively, and the Response wrapper lets
     * the caller inspect the status of a failed refresh instead of receiving an error.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    fun refreshTokensSingle(@Field("code") code: String,
                    @Field("refresh_token") refreshToken:String,
                    @Field("redirect_uri") redirectUri:String = "vklass://authentication/oauth2/code",
                    @Field("client_id") clientId:String = "YOUR_CLIENT_ID",
                    @Field("grant_type") grantType:String = "refresh_token"): Single<Response<OAuthTokenResponse>>

    /**
     * The grant_type default is authorization_code, so only the code received on the redirect is
     * needed.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    fun getTokens(@Field("code") code:String,
                             @Field("redirect_uri") redirectUri:String = "vklass://authentication/oauth2/code",
                             @Field("client_id") clientId:String = "YOUR_CLIENT_ID",
                             @Field("grant_type") grantType:String = "authorization_code"): Single<OAuthTokenResponse>

    /**
     * targetUrl travels in the query string, while the token and its type hint go in the form
     * body.
     */
    @FormUrlEncoded
    @POST("oauth2/exchange/cookie")
    fun exchangeCookie(@Query("targetUrl") targetUrl:String,
                                 @Field("token") token:String,
                                 @Field("token_type_hint") tokenTypeHint: String = "access_token"
    ): Single<EmptyBody>


}
