/*
 * Names the two app stores, each paired with its display text.
 */
package app.analytics3

enum class StoreType(val store: String) {
    GOOGLE("Google Store"),
    AMAZON("Amazon Store")
}
