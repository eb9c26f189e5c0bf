package com.ixletor.vstb7.http.internal

import com.squareup.moshi.Moshi

/** The Moshi instance that the HTTP adapters (de)serialize bodies with. */
internal object Util {
    private val moshi: Moshi = Moshi.Builder().build()

    fun getMoshi(): Moshi = moshi
}
