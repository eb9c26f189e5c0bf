package com.ixletor.vstb7.http

/** True in a JVM started with -Dvstb7.httpClientUnitTests, where the client keeps no disk cache. */
internal fun isRunningHTTPClientUnitTests(): Boolean = System.getProperty("vstb7.httpClientUnitTests") != null
