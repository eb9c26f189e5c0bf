package com.ixletor.vstb7.http.internal

import com.ixletor.vstb7.http.FormRequestBody
import java.lang.reflect.Type
import java.nio.charset.Charset
import rgh.Ak.g
import rgh.jg.f
import rgh.jk.C
import rgh.jk.x

/**
 * With no content type the text is encoded as UTF-8 and sent untyped. A type without a charset
 * gets "; charset=utf-8" appended, and a type with a charset is encoded in that charset.
 */
private fun String.toOkHttpRequestBody(contentType: x? = null): C {
    var contType = contentType
    var charset: Charset = Charsets.UTF_8
    if (contType != null) {
        val mediaCharset = x.d(contType, null, 1, null)
        if (mediaCharset == null) {
            contType = x.e.b("$contType; charset=utf-8")
        } else {
            charset = mediaCharset
        }
    }
    val bytes = this.toByteArray(charset)
    return toOkHttpRequestBody(bytes, contType, 0, bytes.size)
}
private fun toOkHttpRequestBody(
        byteArray: ByteArray,
        contentType: x? = null,
        offset: Int = 0,
        byteCount: Int = byteArray.size
): C {
    // An offset or count outside the array is rejected before the body is built.
    Util.checkOffsetAndCount(byteArray.size.toLong(), offset.toLong(), byteCount.toLong())
    return object  : C() {
        override fun contentType(): x? = contentType

        // The length is byteCount, not the array size, so only the slice is sent.
        override fun contentLength(): Long = byteCount.toLong()

        override fun writeTo(sink: rgh.Ak.f) {
            sink.c(byteArray, offset, byteCount)
        }
    }
}

/**
 * byteCount defaults to -1, which copies the whole source.
 */
private fun toOkHttpRequestBody(
        source: g,
        contentType: x? = null,
        byteCount: Long = -1L
): C {
    return object : C() {
        override fun contentType(): x? = contentType
        override fun writeTo(sink: rgh.Ak.f) {
            // A negative count copies the whole source
            val copy = if (byteCount < 0) source.g1() else source.G0(byteCount)
            sink.e1(copy)
        }
    }
}

/**
 * The default content type is application/json, and value is serialized only when the body is
 * written.
 */
private fun <T> toOkHttpRequestBody(
        adapter: f<T>, contentType: x? =
                x.e.b("application/json"), value: T
): C {

    return object : C() {
        override fun contentType(): x? = contentType

        override fun writeTo(sink: rgh.Ak.f) {
            adapter.toJson(sink, value)
        }
    }
}


internal fun<T> convertToOkHttpRequestBody(body: T, type: Type): C {
    // The specific types are checked before the JSON fallback, so a String or ByteArray is sent as
    // is and not serialized to JSON.
    return when(body) {
        is Unit -> toEmptyOkHttpRequestBody()
        is String -> body.toOkHttpRequestBody()
        is ByteArray -> toOkHttpRequestBody(body)
        is g -> toOkHttpRequestBody(body)
        is FormRequestBody -> toOkHttpFormRequestBody(body)
        else -> {
            // Any other body is serialized to JSON
            val adapter: f<T> = Util.getMoshi().d(type)
            toOkHttpRequestBody(adapter, value = body)
        }

    }
}

private fun toEmptyOkHttpRequestBody(contentType: x? = null): C {
    return object :C(){
        override fun contentLength(): Long {
            return 0L
        }

        override fun contentType(): x? {
            return contentType
        }

        override fun writeTo(sink: rgh.Ak.f) {
            // An empty body writes nothing
        }

    }
}

private fun toOkHttpFormRequestBody(formRequestBody: FormRequestBody): C {
    val builder = rgh.jk.s.a()
    // An empty form fails here with IllegalArgumentException.
    require(formRequestBody.count > 0)
    for (i in 0 until formRequestBody.count) {
        val (name, value) = formRequestBody.formFieldEntryAt(i)
        // The encoded flag is read per field, so one form can mix encoded and raw fields.
        if (formRequestBody.isFormFieldEncoded(i)) {
            builder.b(name, value)
        } else {
            builder.a(name, value)
        }
    }
    return builder.c()
}
