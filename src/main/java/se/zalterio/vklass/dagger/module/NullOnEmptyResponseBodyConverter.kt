/*
 * Decorates the converter that follows its factory in Retrofit's list and returns null for
 * zero-length bodies.
 */
package se.zalterio.vklass.dagger.module

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

internal class NullOnEmptyResponseBodyConverter(
        retrofit: Retrofit,
        factory: NullOnEmptyConverterFactory,
        type: Type,
        annotations: Array<Annotation>
) : Converter<ResponseBody, Any?> {

    /**
     * Passing the factory makes Retrofit skip it, so the lookup never returns this converter
     * itself.
     */
    val nextResponseBodyConverter: Converter<ResponseBody, Any?> =
            retrofit.nextResponseBodyConverter(factory, type, annotations)

    override fun convert(value: ResponseBody): Any? {
        // Only an exact length of 0 counts; -1, meaning an unknown length, still goes to the next
        // converter.
        return if (value.contentLength() != 0L)
            nextResponseBodyConverter.convert(value)
        else null
    }

}
