package com.ixletor.vstb7.cast.internal

import com.google.android.gms.cast.CastDevice
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ixletor.vstb7.async.Result
import com.ixletor.vstb7.cast.defaultCastLogger
import com.ixletor.vstb7.cast.model.CastMessage
import com.ixletor.vstb7.cast.model.MessageName
import com.ixletor.vstb7.cast.model.MessageType
import com.ixletor.vstb7.error.Error
import com.ixletor.vstb7.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.api.ResultCallback
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers

/**
 * Implementation of [Cast.MessageReceivedCallback] used to send and receive messages between the
 * sender and receiver
 */
internal class CastPlayerChannel(private val logger: Logger = defaultCastLogger) : Cast.MessageReceivedCallback {

    /**
     * Only one handler is kept. Each sendMessage call replaces it, so replies to earlier sends
     * reach the latest handler.
     */
    private var messageStatusHandler: ((MessageName, Result<String, Error>) -> Unit)? = null

    companion object {
        const val DEFAULT_NAMESPACE = "urn:x-cast:com.ixletor.platform.player.cast"
    }

    /**
     * This is invoked when a message is received
     */
    override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
        logger.debug { "Message received: $message" }
        // Incoming messages are dropped until a send has set a handler.
        messageStatusHandler?.run {
            val commandMessageJsonAdapter = Moshi.Builder().build().adapter(CastMessage::class.java)
            try {
                commandMessageJsonAdapter.fromJson(message)?.run {
                    val messageName = messageName
                    when (messageType) {
                        MessageType.ERROR -> {
                            // Numeric fields are cast to Double and narrowed with toInt, e.g.
                            // 4001.0 becomes 4001. A missing or differently typed field makes a
                            // cast throw, and the catch below only logs it, so the handler is not
                            // invoked.
                            val errorCode = (this.message as Map<*, *>)["errorCode"] as Double
                            val errorMessage = this.message["errorMessage"] as String
                            val componentErrorCode =
                                (this.message["componentErrorCode"] as Double).toInt()
                            val componentMessage = "Component Error Code: $componentErrorCode"
                            // internalError is optional. When present, it becomes the nested cause
                            // of the reported error.
                            if (this.message.containsKey("internalError")) {
                                val internalError =
                                    this.message["internalError"] as Map<*, *>
                                val internalErrorCode = internalError["errorCode"] as Double
                                val internalErrorMessage = internalError["errorMessage"] as String
                                val internalComponentErrorCode =
                                    internalError["componentErrorCode"] as Double
                                val internalContextMessage =
                                    when (internalError.containsKey("contextDescription")) {
                                        // contextDescription is optional. Without it, only the
                                        // component code is reported.
                                        true -> "${internalError["contextDescription"] as String}, Component Error Code: ${internalComponentErrorCode.toInt()}"
                                        else -> "Component Error Code: ${internalComponentErrorCode.toInt()}"
                                    }

                                val error = Error.create(
                                    errorCode.toInt(),
                                    errorMessage,
                                    componentMessage,
                                    Error.create(
                                        internalErrorCode.toInt(),
                                        internalErrorMessage,
                                        internalContextMessage
                                    )
                                )
                                invoke(messageName, Result.Failure(error))
                            } else {
                                val error = Error.create(
                                    errorCode.toInt(),
                                    errorMessage,
                                    componentMessage
                                )
                                invoke(messageName, Result.Failure(error))
                            }
                        }
                        else -> {
                            // Here message is the raw String parameter, not the parsed payload, so
                            // non-error types hand the handler the original JSON text.
                            invoke(messageName, Result.Success(message))
                        }
                    }
                }
            } catch (e: Exception) {
                // Parse and cast failures are logged at debug level only. The handler gets no
                // Failure for them.
                logger.debug { e.message }
            }
        }
    }

    /**
     * This  is invoked whenever a message is sent by the sender
     * to decide on the next steps based on the result
     * @param coroutineScope scope in which the message is sent
     * @param castSession the cast session being used for this channel
     * @param message the payload to be sent
     * @param messageName the type of message being sent
     * @param namespace declaration of the namespace used for this channel
     * @param messageStatusHandler invoked with the result of the message
     */
    fun sendMessage(
        coroutineScope: CoroutineScope,
        castSession: CastSession,
        message: String,
        messageName: MessageName,
        namespace: String = DEFAULT_NAMESPACE,
        messageStatusHandler: (MessageName, Result<String, Error>) -> Unit
    ) {
        this.messageStatusHandler = messageStatusHandler
        coroutineScope.launch(Dispatchers.Main) {
            // When this check fails, nothing is sent and the handler is never invoked.
            if (castSession.isConnected) {
                castSession.sendMessage(namespace, message)
                    .setResultCallback(object : ResultCallback<Status> {
                        /**
                         * On result whenever data is sent on the channel
                         */
                        override fun onResult(result: Status) {
                            // The handler is invoked here only on failure. A successful send
                            // produces no callback from this listener.
                            if (!result.isSuccess) {
                                logger.warn { "Sending message failed: ${result.statusMessage}(status code: ${result.statusCode})" }
                                // The message name becomes the error's third argument. Without
                                // status message text, the status code's name is used instead.
                                val error = Error.create(
                                    result.statusCode,
                                    result.statusMessage ?: CommonStatusCodes.getStatusCodeString(result.statusCode),
                                    messageName.name
                                )
                                messageStatusHandler.invoke(
                                    messageName,
                                    Result.Failure(error)
                                )
                            }
                        }
                    })
            }
        }
    }
}
