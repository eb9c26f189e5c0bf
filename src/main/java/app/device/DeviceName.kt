/*
 * Gives a name string its own type through an inline value class.
 */
package app.device

@JvmInline
public value class DeviceName(public val name: String)
