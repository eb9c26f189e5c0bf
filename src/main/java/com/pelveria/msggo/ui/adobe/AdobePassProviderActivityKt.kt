/*
 * Converts an Mvpd to and from a Base64 string of its Java-serialized bytes so that it fits in a
 * string-array Intent extra. A failure in either direction yields null instead of throwing.
 */
@file:JvmName("AdobePassProviderActivityKt")

package com.pelveria.msggo.ui.adobe

import android.util.Base64
import com.adobe.adobepass.accessenabler.models.Mvpd
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal fun String.deserializeToMvpd(): Mvpd? =
    runCatching {
        ObjectInputStream(Base64.decode(this, Base64.DEFAULT).inputStream()).use {
            // The as? cast yields null when the decoded object is not an Mvpd.
            it.readObject() as? Mvpd
        }
    }.getOrNull()

internal fun Mvpd.serialize(): String? =
    runCatching {
        val baos = ByteArrayOutputStream()
        ObjectOutputStream(baos).use { it.writeObject(this) }
        baos
    }
        .mapCatching { Base64.encode(it.toByteArray(), Base64.DEFAULT).decodeToString() }
        .getOrNull()
