package com.ixletor.vstb7.player.info.playback

/**
 * text and textData may both be null; encoding says how textData's bytes are encoded.
 */
interface MetaTagText: MetaTag {

    /**
     * @return Indicates the native encoding in which the text data is encoded
     */
    val encoding: Encoding

    /**
     * @return Indicates the text content from the meta tag as a string
     */
    val text:  String?

    /**
     * @return Indicates the text content from the meta tag as an array of bytes
     */
    val textData: ByteArray?

    enum class Encoding {
        UNKNOWN, ISO8859_1, UTF16, UTF16_BE, UTF8, ASCII, UNICODE;
    }

}
