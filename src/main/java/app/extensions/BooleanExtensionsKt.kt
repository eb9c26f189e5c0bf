/*
 * Renders a Boolean as the single letter T or F.
 */
package app.extensions

fun Boolean.toTFString(): String = if (this) "T" else "F"
