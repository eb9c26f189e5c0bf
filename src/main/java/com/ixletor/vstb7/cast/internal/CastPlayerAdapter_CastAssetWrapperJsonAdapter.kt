package com.ixletor.vstb7.cast.internal

import com.ixletor.vstb7.cast.model.CastAsset
import rgh.jg.f
import rgh.jg.i
import rgh.jg.o
import rgh.jg.r
import rgh.kg.c

internal class CastPlayerAdapter_CastAssetWrapperJsonAdapter(moshi: r) : f<CastPlayerAdapter.CastAssetWrapper>() {
    private val options: i.b = i.b.a("castAsset")

    private val castAssetAdapter: f<CastAsset> = moshi.f(CastAsset::class.java, emptySet(), "castAsset")

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("CastPlayerAdapter.CastAssetWrapper").append(')')
    }

    override fun fromJson(reader: i): CastPlayerAdapter.CastAssetWrapper {
        var castAsset: CastAsset? = null
        reader.f()
        while (reader.l()) {
            when (reader.p0(options)) {
                -1 -> {
                    reader.T0()
                    reader.V0()
                }
                0 -> {
                    // An explicit JSON null for castAsset throws at once instead of leaving the
                    // field unset.
                    castAsset = castAssetAdapter.fromJson(reader) ?: throw c.v(
                        "castAsset", "castAsset", reader
                    )
                }
            }
        }
        reader.i()
        // If the object held no castAsset entry, construction fails, so a wrapper never carries a
        // null asset.
        return CastPlayerAdapter.CastAssetWrapper(castAsset=castAsset ?: throw c.n("castAsset",
            "castAsset", reader))
    }

    override fun toJson(writer: o, value_: CastPlayerAdapter.CastAssetWrapper?) {
        // A null wrapper is rejected; writing nullable values needs the .nullSafe() wrapper the
        // message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.o("castAsset")
        castAssetAdapter.toJson(writer, value_.castAsset)
        writer.k()
    }
}
