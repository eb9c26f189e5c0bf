/*
 * Pairs a decoder's codec name with its CodecType; both default to UNKNOWN.
 */
package com.ixletor.vstb7.player.info.playback

data class DecoderInfo(
        val codecName: String = "UNKNOWN",
        val codecType: CodecType = CodecType.UNKNOWN
) {
    override fun toString(): String {
        return "DecoderInfo(codecName='$codecName', codecType=$codecType)"
    }
}
