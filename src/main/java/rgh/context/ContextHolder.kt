/*
 * Declares an empty marker type that DefaultContextHolder implements.
 */
package rgh.context

interface ContextHolder
