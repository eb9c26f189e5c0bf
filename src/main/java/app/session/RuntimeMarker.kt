/*
 * Marker annotation with no members, kept at runtime for reflection.
 */
package app.session

@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarker
