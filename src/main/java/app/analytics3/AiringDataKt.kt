/*
 * Builds airing metadata from the Empty template, setting only the type, source, zone and network.
 */
package app.analytics3

fun toNoAiringData(networkName: String?, zone: String?): AnalyticMetadata {
    return AnalyticMetadata.Empty.copy(
        videoType = "airing",
        actionSource = "app",
        zone = zone,
        networkName = networkName
    )
}
