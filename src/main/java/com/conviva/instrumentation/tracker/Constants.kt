/*
 * Collects, in one object, the compile-time string keys and the one size limit used across the
 * tracker. Every map key and header name is then spelled the same way wherever event data is built
 * or read.
 */
package com.conviva.instrumentation.tracker

object Constants {
    const val TRACEPARENT_HEADER = "traceparent"

    const val REQUEST_HEADERS = "rqh"
    const val REQUEST_BODY = "rqb"
    const val RESPONSE_HEADERS = "rsh"
    const val RESPONSE_BODY = "rsb"
    const val RESPONSE_STATUS_CODE = "responseStatusCode"
    const val RESPONSE_STATUS_TEXT = "responseStatusText"
    const val DURATION = "duration"
    const val REQUEST_TIME_STAMP = "requestTimestamp"
    const val RESPONSE_TIME_STAMP = "responseTimestamp"
    const val RESPONSE_SIZE = "responseSize"
    const val REQUEST_SIZE = "requestSize"
    const val CONTENT_TYPE = "contentType"
    const val TARGET_URL = "targetUrl"
    const val METHOD = "method"
    /**
     * View attributes are stored under keys that begin with "element", not "view".
     */
    const val VIEW_ID = "elementId"
    const val VIEW_CLASSES = "elementClasses"
    const val VIEW_NAME = "elementName"
    const val VIEW_TEXT = "elementText"
    const val VIEW_TYPE = "elementType"
    const val VIEW_VALUE = "elementValue"
    const val REMOTE_CONFIG_NETWORK_REQUEST_CONDITIONS = "conditions"
    const val MAX_BODY_SIZE_TO_PARSE = 10000 //10 KB
}
