/*
 * Declares an empty interface with no members, for other types to implement.
 */
package rgh.network

interface Marker
