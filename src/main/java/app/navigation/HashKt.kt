/*
 * Hex text of an object's hash code; for example, hash 255 gives "ff".
 */
package app.navigation

internal fun Any.hexHashCode() = Integer.toHexString(hashCode())
