/*
 * IOException for a failed network call, with the failing NetworkFailure subclass and the URL in
 * its message.
 */
package com.velnevan.model.exception

import app.network.error.NetworkFailure
import java.io.IOException

/**
 * reason is used only for its class name in the message and is not stored; a missing url prints as
 * "null".
 */
class MSGPlusConnectivityException(reason: NetworkFailure, url: String? = null, cause: Throwable? = null) :
    IOException("No network [${reason::class.java.simpleName}] for API call: $url.", cause)
