package com.ixletor.vstb7.http

/**
 * Describes the level of logging that should be performed by the [HttpClient] service.
 */
public enum class HttpLogLevel {

    /**
     * No logging should take place.
     */
    NONE,

    /**
     * Basic logging should take place - request/response method, URL and length.
     */
    BASIC,

    /**
     * Everything from [BASIC], plus request/response headers.
     */
    HEADERS,

    /**
     * Everything from [HEADERS], plus request/response body.
     */
    BODY
}
