/*
 * Reporting data naming an application container, with its id under "container_id" and its name
 * under "container_name".
 */
package com.ixletor.vstb7.analytics.model

data class ApplicationContainer(
  val id: String,
  val name: String)
  : ReportingData {

  override val data: MutableMap<String, Any> = mutableMapOf()

  /**
   * Runs on every construction, including copy(), so each new instance starts with both keys set.
   */
  init {
    data[CONTAINER_ID] = id
    data[CONTAINER_NAME] = name
  }

    private companion object ApplicationContainerDataKey {

        /**
         * Application container ID.
         */
        @Deprecated("") const val CONTAINER_ID = "container_id"

        /**
         * Application container name.
         */
        @Deprecated("") const val CONTAINER_NAME = "container_name"
    }
}
