/*
 * A generic interface exposing a coroutine context and methods to try and complete a selection.
 */
package app.select

import kotlin.coroutines.CoroutineContext

internal interface SelectInstance<R> {

    /**
     * Context of this instance.
     */
    public val context: CoroutineContext
    fun trySelect(clauseObject: Any, result: Any?): Boolean
    fun completeSelect(internalResult: Any)
}
