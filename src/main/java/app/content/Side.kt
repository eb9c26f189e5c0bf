/*
 * Two team sides, each carrying its lowercase string value.
 */
package app.content

enum class Side(val value: String) {
   AWAY("away"),
   HOME("home");
}
