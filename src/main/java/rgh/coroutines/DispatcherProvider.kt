/*
 * Maps each dispatcher role the app's dispatcher interface asks for onto the matching standard
 * kotlinx.coroutines dispatcher, with main-immediate taken from the main one.
 */
package rgh.coroutines

import app.dispatch.AppDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherProvider: AppDispatchers {
    override val default: CoroutineDispatcher = Dispatchers.Default
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val main: CoroutineDispatcher = Dispatchers.Main
    override val mainImmediate: CoroutineDispatcher = Dispatchers.Main.immediate
}
