/*
 * Declares a sealed response base whose subclasses each expose a ResponseHeader.
 */
package com.ixletor.vstb7.platform.model

sealed class DataResponse {
    abstract val header: ResponseHeader
}
