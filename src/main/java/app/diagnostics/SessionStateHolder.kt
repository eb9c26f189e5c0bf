/*
 * Declares an empty class with no fields or methods.
 */
package app.diagnostics

class SessionStateHolder
