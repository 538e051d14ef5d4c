/*
 * Builds the networking stack. One OkHttpClient feeds two Retrofit instances, one for the auth
 * base URL and one for the API base URL, and each is turned into an API interface. The client's
 * interceptor picks an Authorization header for each request from the token read out of
 * SharedPreferences. The OauthRefreshAuthenticator sits on the same client and handles challenge
 * responses. Providing the auth API also registers it with the injected SecuredCredentialStorage
 * through setApi.
 */
package se.zalterio.vklass.dagger.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import se.zalterio.vklass.api.OauthRefreshAuthenticator
import se.zalterio.vklass.api.VklassApi
import se.zalterio.vklass.api.VklassAuthApi
import se.zalterio.vklass.api.response.OAuthTokenResponse
import se.zalterio.vklass.extensions.SharedPreferencesExtensions.readToken
import se.zalterio.vklass.utils.ApiUtil
import se.zalterio.vklass.utils.SecuredCredentialStorage

@Module
class DataSourceModule(val baseAuthUrl: String, private val baseUrl: String) {

    companion object {
        const val SHARED_PREFS_DEFAULT_NAME = "default"

        /**
         * A single stateless factory instance is reused by every base Retrofit built here.
         */
        private val nullOnEmptyConverterFactory = NullOnEmptyConverterFactory()
    }

    /**
     * This Retrofit has no null-on-empty converter, so every body goes straight to Moshi; calls
     * are subscribed on the IO scheduler.
     */
    @Provides
    @Named("auth")
    fun provideAuthRetrofit(moshi: Moshi, okHttpClient: OkHttpClient): Retrofit =
            Retrofit.Builder()
                    .baseUrl(baseAuthUrl)
                    .client(okHttpClient)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()

    /**
     * Order matters: Retrofit asks converter factories in the order they were added, and the Moshi
     * factory accepts any type. So the null-on-empty converter must come first to see each body
     * and pass non-empty ones on to Moshi.
     */
    @Provides
    @Named("base")
    fun provideBaseRetrofit(moshi: Moshi, okHttpClient: OkHttpClient): Retrofit =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(nullOnEmptyConverterFactory)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()

    /**
     * addLast places the reflective Kotlin adapter after the built-in adapters, so it only handles
     * types they don't.
     */
    @Provides
    fun provideMoshi(): Moshi = Moshi.Builder()
            .addLast(KotlinJsonAdapterFactory())
            .build()

    @Provides
    fun provideOauthRefreshAuthenticator(securedCredentialStorage: SecuredCredentialStorage): OauthRefreshAuthenticator =
            OauthRefreshAuthenticator(securedCredentialStorage)

    @Provides
    fun provideOkHttpClient(
            sharedPrefs: SharedPreferences,
            oauthRefreshAuthenticator: OauthRefreshAuthenticator
    ): OkHttpClient =
            OkHttpClient.Builder()
                    .addInterceptor(Interceptor { chain ->
                        val url: String = chain.request().url.toString()

                        // The auth URL is tested before the base URL, so a URL containing both
                        // strings takes this branch. With no stored token, or for any URL
                        // containing "oauth", the fixed basic credentials are sent; otherwise the
                        // stored bearer value is sent.
                        if (url.contains(baseAuthUrl)) {
                            val token: OAuthTokenResponse? = sharedPrefs.readToken()

                            // header() replaces any existing header of that name instead of adding
                            // a second one.
                            chain.proceed(
                                    if (token == null || url.contains("oauth"))
                                        chain.request().newBuilder()
                                                .header(ApiUtil.basicAuthorizationName, ApiUtil.basicAuthorizationValue)
                                                .build()
                                    else
                                        chain.request().newBuilder()
                                                .header(ApiUtil.bearerAuthorizationName, token.bearerAuthorizationValue)
                                                .build()
                            )
                        } else if (url.contains(baseUrl)) {
                            // An API request without a stored token goes out unchanged, with no
                            // Authorization header added.
                            val token: OAuthTokenResponse? = sharedPrefs.readToken()

                            chain.proceed(
                                    if (token == null)
                                        chain.request()
                                    else
                                        chain.request().newBuilder()
                                                .header(ApiUtil.bearerAuthorizationName, token.bearerAuthorizationValue)
                                                .build()
                            )
                        } else {
                            // URLs outside both base URLs pass through untouched.
                            chain.proceed(chain.request())
                        }
                    })
                    .authenticator(oauthRefreshAuthenticator)
                    .build()

    /**
     * Unscoped, so each injection gets a new storage wrapping the same preferences file.
     */
    @Provides
    fun provideSecuredCredentialStorage(sharedPrefs: SharedPreferences): SecuredCredentialStorage =
            SecuredCredentialStorage(sharedPrefs)

    /**
     * Android returns the same SharedPreferences instance for the same name within a process, so
     * all consumers here share the private "default" file.
     */
    @Provides
    fun providesSharedPreferences(application: Application): SharedPreferences =
            application.getSharedPreferences(SHARED_PREFS_DEFAULT_NAME, Context.MODE_PRIVATE)

    @Provides
    fun providesVklassApi(@Named("base") retrofit: Retrofit): VklassApi =
            retrofit.create(VklassApi::class.java)

    /**
     * Registering the auth API through setApi is a side effect, and it repeats each time this
     * unscoped provider runs.
     */
    @Provides
    fun providesVklassAuthApi(@Named("auth") retrofit: Retrofit, securedCredentialStorage: SecuredCredentialStorage): VklassAuthApi =
            retrofit.create(VklassAuthApi::class.java).also { securedCredentialStorage.setApi(it) }

}
