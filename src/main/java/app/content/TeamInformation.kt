/*
 * Holds a team's identifiers, language-keyed localized texts, image assets, region and color.
 */
package app.content

data class TeamInformation(
   val id: String,
   val code: String,
   val statsExternalId: String,
   val type: String,
   val localizedShortName: Map<String, String>,
   val localizedName: Map<String, String>,
   val localizedDescription: Map<String, String>,
   val imageAssets: List<String>,
   val regionName: String,
   val regionCode: String,
   val color: String,
) {
   /**
    * Both getters return an empty string when the language key is absent.
    */
   fun getName(language: String = "en") = localizedName[language] ?: ""
   fun getShortName(language: String = "en") = localizedShortName[language] ?: ""
}
