/*
 * Maps each country the app knows to its ISO 3166 alpha-2 code.
 */
package app.geo

enum class Country(val alpha2: String) { Usa("US") }
