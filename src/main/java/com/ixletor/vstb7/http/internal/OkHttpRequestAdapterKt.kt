/*
 * Turns a typed request body into an OkHttp RequestBody by checking the body's runtime kind. Unit
 * gives an empty body and a String is encoded to bytes. ByteArray and BufferedSource are written
 * as they are, and FormRequestBody becomes a form. Anything else is written as JSON through a
 * Moshi adapter chosen by the declared Type. Only convertToOkHttpRequestBody is visible outside
 * the file; the private helpers each build an anonymous RequestBody.
 */
package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.FormRequestBody
import java.lang.reflect.Type
import java.nio.charset.Charset
import com.squareup.moshi.JsonAdapter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.internal.checkOffsetAndCount
import okio.BufferedSink
import okio.BufferedSource

/**
 * With a media type and no charset, UTF-8 is added: "text/plain" becomes "text/plain;
 * charset=utf-8". A media type with a charset uses that charset for the bytes. Called with no
 * media type, as convertToOkHttpRequestBody does, the body is UTF-8 bytes with no content type.
 */
private fun String.toOkHttpRequestBody(contentType: MediaType? = null): RequestBody {
    var contType = contentType
    var charset: Charset = Charsets.UTF_8
    if (contType != null) {
        val mediaCharset = contType.charset()
        if (mediaCharset == null) {
            contType = "$contType; charset=utf-8".toMediaType()
        } else {
            charset = mediaCharset
        }
    }
    val bytes = this.toByteArray(charset)
    return toOkHttpRequestBody(bytes, contType, 0, bytes.size)
}
private fun toOkHttpRequestBody(
        byteArray: ByteArray,
        contentType: MediaType? = null,
        offset: Int = 0,
        byteCount: Int = byteArray.size
): RequestBody {
    // Fails before any body is built if the range exceeds the array; for example, size 4 with
    // offset 2 and count 3 throws.
    checkOffsetAndCount(byteArray.size.toLong(), offset.toLong(), byteCount.toLong())
    return object : RequestBody() {
        override fun contentType(): MediaType? = contentType

        override fun contentLength(): Long = byteCount.toLong()

        override fun writeTo(sink: BufferedSink) {
            sink.write(byteArray, offset, byteCount)
        }
    }
}

private fun toOkHttpRequestBody(
        source: BufferedSource,
        contentType: MediaType? = null,
        byteCount: Long = -1L
): RequestBody {
    // contentLength is not overridden, so the length is reported as unknown (-1).
    return object : RequestBody() {
        override fun contentType(): MediaType? = contentType
        // A negative count copies the whole source; the copy is read once and kept for later writes
        private val copy by lazy { if (byteCount < 0) source.readByteString() else source.readByteString(byteCount) }
        override fun writeTo(sink: BufferedSink) {
            sink.write(copy)
        }
    }
}

private fun <T> toOkHttpRequestBody(
        adapter: JsonAdapter<T>, contentType: MediaType? =
                "application/json".toMediaType(), value: T
): RequestBody {

    // Moshi serializes the value straight into the sink on every write. The length stays unknown,
    // and the default content type is application/json.
    return object : RequestBody() {
        override fun contentType(): MediaType? = contentType

        override fun writeTo(sink: BufferedSink) {
            adapter.toJson(sink, value)
        }
    }
}


internal fun<T> convertToOkHttpRequestBody(body: T, type: Type): RequestBody {
    // Checks run in this order on the runtime value; type matters only in the final JSON branch,
    // for example a data class instance.
    return when(body) {
        is Unit -> toEmptyOkHttpRequestBody()
        is String -> body.toOkHttpRequestBody()
        is ByteArray -> toOkHttpRequestBody(body)
        is BufferedSource -> toOkHttpRequestBody(body)
        is FormRequestBody -> toOkHttpFormRequestBody(body)
        else -> {
            // Any other body is serialized to JSON
            val adapter: JsonAdapter<T> = Util.getMoshi().adapter(type)
            toOkHttpRequestBody(adapter, value = body)
        }

    }
}

private fun toEmptyOkHttpRequestBody(contentType: MediaType? = null): RequestBody {
    return object : RequestBody() {
        override fun contentLength(): Long {
            return 0L
        }

        override fun contentType(): MediaType? {
            return contentType
        }

        override fun writeTo(sink: BufferedSink) {
            // An empty body writes nothing
        }

    }
}

private fun toOkHttpFormRequestBody(formRequestBody: FormRequestBody): RequestBody {
    val builder = okhttp3.FormBody.Builder()
    // An empty form fails here with IllegalArgumentException.
    require(formRequestBody.count > 0)
    for (i in 0 until formRequestBody.count) {
        val (name, value) = formRequestBody.formFieldEntryAt(i)
        // Each field's own flag decides whether it is added as already encoded or encoded by
        // OkHttp.
        if (formRequestBody.isFormFieldEncoded(i)) {
            builder.addEncoded(name, value)
        } else {
            builder.add(name, value)
        }
    }
    return builder.build()
}
