/*
 * Pairs an event name with an optional map of attributes.
 */
package com.ixletor.vstb7.analytics.model

data class CustomEvent(
  val event: String,
  val attributes: Map<String, Any>?,
)
