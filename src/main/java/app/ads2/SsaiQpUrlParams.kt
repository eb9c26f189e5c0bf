/*
 * Carries a fixed set of ad request values, and the companion's extension turns them into a flat
 * map of string keys and values, each key prefixed with ads.
 */
package app.ads2

data class SsaiQpUrlParams(
    val prof: String,
    val csid: String,
    val externalId: String,
    val fwuid: String,
    val fwVcid2: String,
    val fwZipcode: String,
    val fwAe: String?,
    val fwDid: String,
    val fwIsLat: Boolean
) {
    companion object {
        /**
         * This extension is declared in the companion; it yields nine entries when fwAe is set and
         * eight when it is null.
         */
        fun SsaiQpUrlParams.toAdsMap(): Map<String, String> =
            mapOf(
                "ads.prof" to prof,
                "ads.csid" to csid,
                "ads.external_id" to externalId,
                "ads.fwuid" to fwuid,
                "ads._fw_vcid2" to fwVcid2,
                "ads._fw_zipcode" to fwZipcode,
                "ads.fw_did" to fwDid,
                "ads._fw_is_lat" to fwIsLat.toFlag()
            ).let { map ->
                // The ae parameter is only sent when it is present
                fwAe?.let { map + ("ads._fw_ae" to it) } ?: map
            }.toMap()

        private fun Boolean.toFlag(): String {
            return if (this) "1" else "0"
        }
    }
}
