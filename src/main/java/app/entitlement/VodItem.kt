/*
 * Pairs an item's id with its title as a plain value type.
 */
package app.entitlement

data class VodItem(
    val id: String,
    val title: String,
)
