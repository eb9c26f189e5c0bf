/*
 * Reporting data for an A/B test. Construction copies the experiment and variant IDs into the data
 * map under "experiment_id" and "variant_id".
 */
package com.ixletor.vstb7.analytics.model

data class ABTesting(
  val experimentID: String,
  val variantID: String)
  : ReportingData {

  override val data: MutableMap<String, Any> = mutableMapOf()

  init {
      data[AB_TESTING_EXPERIMENT_ID] = experimentID
      data[AB_TESTING_VARIANT_ID] = variantID
  }

    private companion object ABTestingDataKey {

        /**
         * AB testing experiment ID
         */
        @Deprecated("") const val AB_TESTING_EXPERIMENT_ID = "experiment_id"

        /**
         * AB testing variant ID
         */
        @Deprecated("") const val AB_TESTING_VARIANT_ID = "variant_id"
    }
}
