package com.ixletor.vstb7.analytics.model

data class MiscellaneousContent(
    override val id: String,
    override val type: String,
    override val name: String,
    override val providerID: String,
    override val genre: String? = null,
    override val licenseWindowStartDate: String? = null,
    override val data: MutableMap<String, Any> = mutableMapOf()
) : Content {
    /**
     * The constructor writes into the map it was given, so a caller-supplied map is changed and
     * any entries it already had under these keys are overwritten.
     */
    init {
        data[Content.CONTENT_ID] = id // id is a key and its value must always be reported
        data[Content.CONTENT_TYPE] = type // type is a key and its value must always be reported
        data[Content.CONTENT_NAME] = name // name is a key and its value must always be reported
        data[Content.PROVIDER_ID] = providerID // providerID is a key and its value must always be reported
        genre?.let { data[Content.GENRE] = it } // genre is a key and its value must always be reported if it is present
        licenseWindowStartDate?.let { data[Content.LICENSE_WINDOW_START_DATE] = it } // licenseWindowStartDate is a key and its value must always be reported if it is present
    }
}
