/*
 * Retrofit converter factory that, for every response type, wraps the next registered converter,
 * so that bodies with zero content length convert to null.
 */
package se.zalterio.vklass.dagger.module

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

internal class NullOnEmptyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
    ): Converter<ResponseBody, Any?> {
        return NullOnEmptyResponseBodyConverter(retrofit, this, type, annotations)
    }

}
