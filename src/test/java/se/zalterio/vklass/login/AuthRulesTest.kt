/*
 * Checks two auth rules under Robolectric: which Authorization header the DataSourceModule client
 * adds, and how a refresh response is merged into the stored token. The first test appends a final
 * interceptor that records each header and answers 200 itself, then makes calls before and after a
 * token is stored. The second test stores a full token, stores a refresh on top of it and reads
 * the result back. Both tests share the "default" prefs file, and AndroidKeyStoreProvider is
 * installed in init, before any test body stores or reads a token.
 */
package se.zalterio.vklass.login

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import schoolstub.AndroidKeyStoreProvider
import se.zalterio.vklass.api.OauthRefreshAuthenticator
import se.zalterio.vklass.api.delegate.OauthRefreshAuthenticatorDelegate
import se.zalterio.vklass.api.model.Role
import se.zalterio.vklass.api.response.OAuthRefreshTokenResponse
import se.zalterio.vklass.api.response.OAuthTokenResponse
import se.zalterio.vklass.dagger.module.DataSourceModule
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.readToken
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.updateToken
import se.zalterio.vklass.utils.ApiUtil

@RunWith(RobolectricTestRunner::class)
class AuthRulesTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE)
    /**
     * The refresh token comes first and the access token second, as the merge assertion in the
     * second test shows. The scope "teacher" is what roles are derived from.
     */
    private val token = OAuthTokenResponse("refresh-1", "access-1", "Bearer", 3600, "teacher")

    init {
        AndroidKeyStoreProvider.install()
    }

    @Test
    fun interceptorSendsBasicForTokenCallsAndBearerOtherwise() {
        val module = DataSourceModule("https://auth.test/", "https://api.test/v1/")
        val seen = mutableListOf<String?>()
        // The delegate is never reached because every response here is a 200. newBuilder keeps the
        // module's interceptors and adds the recorder after them, so it sees the headers they set.
        val client = module.provideOkHttpClient(prefs, OauthRefreshAuthenticator(object : OauthRefreshAuthenticatorDelegate { override fun userOauthRefreshedBearerToken() = "unused" })).newBuilder()
            .addInterceptor(Interceptor { chain ->
                seen += chain.request().header("Authorization")
                // The recorder ends the chain with its own 200 response carrying "{}", so no
                // request leaves the test.
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body("{}".toResponseBody()).build()
            }).build()
        // close() releases the response body of each call.
        fun call(url: String) = client.newCall(Request.Builder().url(url).build()).execute().close()

        // The calls are made in a fixed order, and each header is checked by its position in the
        // final list.
        call("https://auth.test/oauth2/token")
        call("https://api.test/v1/configuration/user")
        prefs.updateToken(token)
        call("https://auth.test/oauth2/token")
        call("https://auth.test/about")
        call("https://api.test/v1/configuration/user")
        // A host that matches neither base URL is expected to get no header, even though a token
        // is stored.
        call("https://elsewhere.test/file")

        val basic = ApiUtil.basicAuthorizationValue
        // The token endpoint gets Basic auth whether or not the user is logged in. Other auth-host
        // paths and API paths get Bearer only once a token exists, and any other host gets
        // nothing.
        assertEquals(listOf(basic, null, basic, "Bearer access-1", "Bearer access-1", null), seen)
    }

    @Test
    fun refreshUpdatesTheStoredTokenButKeepsItsRefreshToken() {
        prefs.updateToken(token)
        // A refresh response carries no refresh token, so the merge keeps refresh-1 and replaces
        // the access token, the lifetime and the scope.
        prefs.updateToken(OAuthRefreshTokenResponse("access-2", "Bearer", 60, "teacher guardian"))
        val stored = prefs.readToken()!!
        assertEquals(OAuthTokenResponse("refresh-1", "access-2", "Bearer", 60, "teacher guardian"), stored)
        // Roles come from the space-separated scope, in this order.
        assertEquals(listOf(Role.TEACHER, Role.GUARDIAN), stored.roles)
    }
}
