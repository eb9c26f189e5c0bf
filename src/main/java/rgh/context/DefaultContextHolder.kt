/*
 * Implements ContextHolder, taking an Android Context only as a constructor parameter.
 */
package rgh.context

import android.content.Context

class DefaultContextHolder(context: Context) : ContextHolder
