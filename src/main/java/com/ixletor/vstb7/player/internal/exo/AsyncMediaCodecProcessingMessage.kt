/*
 * Supplies text reporting whether asynchronous MediaCodec processing is on, built only on invoke.
 */
package com.ixletor.vstb7.player.internal.exo

 class AsyncMediaCodecProcessingMessage(private val asyncProcessing: Boolean) : Function0<String> {
    override fun invoke(): String = "ASYNC MEDIACODEC PROCESSING $asyncProcessing"
}
