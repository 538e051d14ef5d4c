/*
 * Declares the Retrofit endpoints for user configuration, preschool documentation tags and
 * uploads, and push-notification registration. Callers get an implementation from a Retrofit
 * instance and subscribe to the returned Singles.
 */
package se.zalterio.vklass.api

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import se.zalterio.vklass.api.model.DeviceNotification
import se.zalterio.vklass.api.model.Post
import se.zalterio.vklass.api.model.PostResponse
import se.zalterio.vklass.api.model.Tags
import se.zalterio.vklass.api.model.UserConfiguration
import io.reactivex.Single
import retrofit2.Response

/**
 * Each call returns a Single wrapping the decoded result rather than executing immediately.
 */
interface VklassApi {

    /**
     * Wrapping the body in Response lets the caller read the HTTP status and headers, and a
     * non-2xx reply arrives as a value instead of an error.
     */
    @GET("configuration/user")
    fun getUserConfiguration(): Single<Response<UserConfiguration>>

    @GET("documentation/preschool/tags")
    fun getTags(@Query("school_id") schoolId : Int): Single<Tags>


    /**
     * The Post goes out as a multipart part named item, serialized by the configured converter,
     * next to each image part.
     */
    @Multipart
    @POST("documentation/preschool")
    fun postCreateDocumentation(
        @Part ("item")          body            : Post,
        @Part                   images          : Array<MultipartBody.Part>): Single<PostResponse>


    /**
     * This hits the same endpoint as above, but the caller builds the JSON part itself, so its
     * name and content type are set outside the converter.
     */
    @Multipart
    @POST("documentation/preschool")
    fun postCreateDocumentationWithJsonPart(
        @Part                   jsonPart        : MultipartBody.Part,
        @Part                   images          : Array<MultipartBody.Part>): Single<PostResponse>

    /**
     * Register and deregister send the same device payload, and each Single only signals that the
     * server answered.
     */
    @POST("notifications/push/register")
    fun notificationRegister(@Body device: DeviceNotification):Single<Unit>


    @POST("notifications/push/deregister")
    fun notificationDeregister(@Body device: DeviceNotification):Single<Unit>
}
