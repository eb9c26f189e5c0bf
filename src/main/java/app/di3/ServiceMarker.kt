/*
 * An empty marker interface; types opt in just by implementing it.
 */
package app.di3

interface ServiceMarker
