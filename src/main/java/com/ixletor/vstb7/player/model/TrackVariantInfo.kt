package com.ixletor.vstb7.player.model

/**
 * All the information available for track or variant.
 *
 * @property id The id of the variant or track.
 * @property type The type of the variant.
 * @property languageCode The language code.
 * @property mimeType                 The mime type.
 * @property bitRate                  The bitrate.
 * @property channelCount             The number of channels.
 * @property codecs                   The codecs which were used on this variant.
 * @property sampleRate               The sample rate.
 * @property width                    The width of the variant, in pixels.
 * @property height                   The height of the variant, in pixels.
 */
data class TrackVariantInfo(
    val id: String,
    val type: Type,
    val languageCode: String,
    val mimeType: String,
    val bitRate: Int,
    val channelCount: Int,
    val codecs: String,
    val sampleRate: Int,
    val width: Int,
    val height: Int,
) {

    /**
     * Quotes the string fields, so unset ones show as id='' while unset numbers show as
     * bitRate=-1.
     */
    override fun toString(): String =
        "TrackVariantInfo(id='$id', type=$type, languageCode='$languageCode', mimeType='$mimeType', " +
            "bitRate=$bitRate, channelCount=$channelCount, codecs='$codecs', sampleRate=$sampleRate, " +
            "width=$width, height=$height)"

    /** The type of the variant. */
    enum class Type {
        /**
         * UNKNOWN is the Builder default and the type of both the NONE and UNKNOWN constants.
         */
        VIDEO,
        AUDIO,
        TEXT,
        UNKNOWN
    }

    /**
     * The Builder for the [TrackVariantInfo].
     * Except the [Type] which is [Type.UNKNOWN] by default, all other values will be consider unset.
     */
    class Builder {

        /**
         * These defaults match NONE field by field, so Builder().build() equals NONE.
         */
        private var type: Type = Type.UNKNOWN
        private var languageCode: String = EMPTY_TEXT
        private var mimeType: String = EMPTY_TEXT
        private var id: String = EMPTY_TEXT
        /**
         * LENGTH_UNSET and UNKNOWN_INT_VAL are both -1, so an unset number looks the same
         * whichever marker was meant.
         */
        private var bitRate: Int = LENGTH_UNSET
        private var channelCount: Int = LENGTH_UNSET
        private var codecs: String = EMPTY_TEXT
        private var sampleRate: Int = LENGTH_UNSET
        private var width: Int = LENGTH_UNSET
        private var height: Int = LENGTH_UNSET

        /** Sets the type of the variant. */
        fun type(type: Type): Builder = apply {
            // Last call wins: a type set by audioBuilder(), textBuilder() or videoBuilder() can
            // still be replaced here.
            this.type = type
        }

        /** Sets the language code. */
        fun languageCode(languageCode: String): Builder = apply {
            this.languageCode = languageCode
        }

        /** Sets the mime type. */
        fun mimeType(mimeType: String): Builder = apply {
            this.mimeType = mimeType
        }

        /** Sets the id of the variant or track. */
        fun id(id: String): Builder = apply {
            // An empty id cannot be told apart from one that was never set.
            this.id = id
        }

        /** Sets the bitrate.  */
        fun bitRate(value: Int): Builder = apply {
            // No range check: any value, including zero or a negative, is stored as given.
            bitRate = value
        }

        /** Sets the number of channels. */
        fun channelCount(value: Int): Builder = apply {
            channelCount = value
        }

        /** Sets the codecs which were used on this variant. */
        fun codecs(value: String): Builder = apply {
            codecs = value
        }

        /** Sets the sample rate. */
        fun sampleRate(value: Int): Builder = apply {
            sampleRate = value
        }

        /** Sets the width of the variant, in pixels. */
        fun width(width: Int): Builder = apply {
            this.width = width
        }

        /** Sets the height of the variant, in pixels. */
        fun height(height: Int): Builder = apply {
            this.height = height
        }

        /** Builds the [TrackVariantInfo] instance with the passed parameters. */
        fun build(): TrackVariantInfo = TrackVariantInfo(
            id,
            type,
            languageCode,
            mimeType,
            bitRate,
            channelCount,
            codecs,
            sampleRate,
            width,
            height
        )

    }

    /**
     * NONE and UNKNOWN differ only in their strings: empty text versus the text "UNKNOWN", with
     * every number -1 in both. Inside this object a bare UNKNOWN names the UNKNOWN property, so
     * the string constant is fully qualified.
     */
    companion object {
        /**
         * Constant representing no information of possible [TrackVariantInfo]
         * Useful on scenarios where NULL is not a valid value
         */
        @JvmStatic val NONE = TrackVariantInfo(
            id = EMPTY_TEXT,
            type = Type.UNKNOWN,
            languageCode = EMPTY_TEXT,
            mimeType = EMPTY_TEXT,
            bitRate = LENGTH_UNSET,
            channelCount = LENGTH_UNSET,
            codecs = EMPTY_TEXT,
            sampleRate = LENGTH_UNSET,
            width = LENGTH_UNSET,
            height = LENGTH_UNSET
        )

        /** Constant representing UNKNOWN [TrackVariantInfo] */
        @JvmStatic val UNKNOWN = TrackVariantInfo(
            id = com.ixletor.vstb7.player.model.UNKNOWN,
            type = Type.UNKNOWN,
            languageCode = com.ixletor.vstb7.player.model.UNKNOWN,
            mimeType = com.ixletor.vstb7.player.model.UNKNOWN,
            bitRate = UNKNOWN_INT_VAL,
            channelCount = UNKNOWN_INT_VAL,
            codecs = com.ixletor.vstb7.player.model.UNKNOWN,
            sampleRate = UNKNOWN_INT_VAL,
            width = UNKNOWN_INT_VAL,
            height = UNKNOWN_INT_VAL
        )

        /** Creates and starts the building process for an audio track. */
        fun audioBuilder(): Builder = Builder().apply { type(Type.AUDIO) }

        /** Creates and starts the building process for a text track. */
        fun textBuilder(): Builder = Builder().apply { type(Type.TEXT) }

        /** Creates and starts the building process for a video track. */
        fun videoBuilder(): Builder = Builder().apply { type(Type.VIDEO) }
    }
}
