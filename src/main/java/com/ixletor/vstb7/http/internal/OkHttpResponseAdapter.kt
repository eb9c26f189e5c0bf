/*
 * Adapts an OkHttp response to the library's Response interface. It decodes the body eagerly, in
 * the constructor, into the requested type. The requested Class picks the decoding: Unit, String,
 * ByteArray, a RawResponse wrapper for ResponseBody, or otherwise Moshi JSON. Each branch logs the
 * response and decoded text at trace level. I/O errors and JSON data errors surface as
 * ResponseDeserializationException. Code, headers, message and success are read from the wrapped
 * response on access.
 */
package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.Response
import com.ixletor.vstb7.http.ResponseBody
import com.ixletor.vstb7.http.ResponseDeserializationException
import com.ixletor.vstb7.internal.FoundationInternals
import com.squareup.moshi.JsonDataException
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type
import kotlin.reflect.KClass
import com.squareup.moshi.JsonAdapter
import okio.BufferedSource

/**
 * Building this object reads and closes the response body, so the body cannot be consumed again
 * elsewhere afterwards.
 */
internal class OkHttpResponseAdapter<ResponseBodyType : Any>(private val internalResponse: okhttp3.Response, responseType: Type) : Response<ResponseBodyType> {

    constructor(internalResponse: okhttp3.Response, responseClass: KClass<ResponseBodyType>) : this(internalResponse, responseClass.java)


    /**
     * An IOException from reading is wrapped in ResponseDeserializationException, and an existing
     * ResponseDeserializationException passes through unchanged. Other exceptions, such as the
     * IllegalArgumentException for Nothing, propagate as they are.
     */
    override val body: ResponseBodyType = try {
        convertFromOkHttpResponseBody(responseType, internalResponse.body)
    } catch (exception: IOException) {
        throw ResponseDeserializationException("error in reading response", exception)
    } catch (exception: ResponseDeserializationException) {
        throw exception
    }

    @Throws(ResponseDeserializationException::class, IOException::class)
    private fun <T> convertFromJSONSource(type: Type, source: BufferedSource): T {
        return try {
            FoundationInternals.logger.trace { "type = $type" }
            moshiFromJson(type, source)
        }
        catch (exception: IOException) {
            FoundationInternals.logger.error { "IOException: " + exception.message }
            throw exception
        }
        catch (exception: JsonDataException) {
            FoundationInternals.logger.error { "JSONDataException: " + exception.message }
            throw ResponseDeserializationException("de-serialization failed", exception)
        }
    }

    /**
     * The type is compared by equality against exact Class objects. A parameterized type such as
     * List<Item> therefore falls to the JSON branch. use closes the body after any branch returns.
     * A null body skips every branch, including Unit, and reaches the throw at the end.
     */
    private fun <T> convertFromOkHttpResponseBody(type: Type, body: okhttp3.ResponseBody?): T {
        if(type == Nothing::class.java){
            throw IllegalArgumentException("Nothing is not a valid serializable Type")
        }
        body?.use{
            when(type) {
                Unit::class.java ->  {
                    logResponse("")
                    return Unit as T
                }
                String::class.java -> {
                    val text = body.string()
                    logResponse(text)
                    return text as T
                }
                ByteArray::class.java -> {
                    val bytes = body.bytes()
                    // The bytes are decoded as UTF-8 only for the log; the raw array is what gets
                    // returned.
                    val text = String(bytes, Charsets.UTF_8)
                    logResponse(text)
                    return bytes as T
                }
                ResponseBody::class.java -> {
                    val ret = RawResponse(internalResponse)
                    // toString on RawResponse reads and caches the body bytes before use closes
                    // the body, so later bytes() calls on the result return the cached array.
                    logResponse(ret.toString())
                    return ret as T
                }
                else -> {
                    return convertFromJSONSource(type, body.source())
                }
            }
        }
        throw ResponseDeserializationException("Response Body is null")
    }

    @Throws(IOException::class)
    private fun getJSONString(source: BufferedSource): String {
        // Lines are joined without separators. For example, a body of "{", "\"a\":1" and "}" on
        // three lines becomes {"a":1}. The reader is closed in every case, which closes the
        // source.
        var reader = BufferedReader(InputStreamReader(source.inputStream(), Charsets.UTF_8))
        val sb = StringBuilder()
        try {
            var line: String? = reader.readLine()
            while (line != null) {
                sb.append(line)
                line = reader.readLine()
            }
        } catch (iox: IOException) {
            FoundationInternals.logger.trace { iox.toString() }
            throw iox
        } finally {
            reader.close()
        }
        return sb.toString()
    }

    private fun logResponse(responseBody: String) {
        FoundationInternals.logger.trace {
            """$internalResponse
Response Body: $responseBody"""
        }
    }

    @Throws(ResponseDeserializationException::class, IOException::class)
    private fun <T> moshiFromJson(type: Type, source: BufferedSource): T {
        val adapter: JsonAdapter<T> = Util.getMoshi().adapter(type)
        val jsonString = getJSONString(source)
        logResponse(jsonString)
        // fromJson returns null for a JSON literal null, which is turned into an exception here
        // instead of a null body.
        return adapter.fromJson(jsonString) ?: throw ResponseDeserializationException("Failed to un-marshal from JSON Source")
    }

    override val code: Int
        get() = internalResponse.code
    override val headers: Map<String, String>
        get() = internalResponse.headers.toMap()
    override val message: String
        get() = internalResponse.message

    override fun isSuccessful() = internalResponse.isSuccessful

}
