/*
 * Holds an Android Context in a private property and exposes no members of its own.
 */
package app.context

import android.content.Context

class ContextHolder(private val context: Context)
