package rgh.coroutines

import app.service2.ServiceContext
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf

/**
 * On a null receiver this does nothing and returns null.
 */
fun Job?.cancelJob(reason: String) = this?.cancel(CancellationException(reason))

/**
 * Returns a flow that emits a single null value.
 */
fun createChannel() = flowOf(null)

fun <T> createSharedFlow(
    coroutineDispatcher: CoroutineDispatcher,
    coroutineScope: CoroutineScope,
    initialValue: T,
    replay: Int,
    extraBufferCapacity: Int,
    onBufferOverflow: BufferOverflow
) = SharedFlowProperty(
    coroutineDispatcher,
    coroutineScope,
    initialValue,
    replay,
    extraBufferCapacity,
    onBufferOverflow
)

fun <T> createStateFlowProperty(initialValue: T) = StateFlowProperty(initialValue)

fun <T> createSharedFlowProperty(
    initialValue: T,
    coroutineDispatcher: CoroutineDispatcher,
    coroutineScope: CoroutineScope,
    reply: Int = 1,
    extraBufferCapacity: Int = 1
) = createSharedFlow(coroutineDispatcher, coroutineScope, initialValue, reply, extraBufferCapacity, BufferOverflow.SUSPEND)

/**
 * Creates a shared flow property that by default uses the service's dispatcher and scope.
 */
fun <T> ServiceContext.createServiceSharedFlow(
    initialValue: T,
    coroutineDispatcher: CoroutineDispatcher = this.serviceDispatcher,
    coroutineScope: CoroutineScope = this.serviceScope,
    reply: Int = 1,
    extraBufferCapacity: Int = 1,
) = createSharedFlowProperty(initialValue, coroutineDispatcher, coroutineScope, reply, extraBufferCapacity)

/**
 * runWithRetry: Runs [function] up to [retryAttempts] + 1 times until [predicate] accepts the result.
 * Exceptions other than cancellation are turned into failed results, and [onError] is called for
 * every result that is not accepted. Returns the value of the last result or throws its failure.
 */
suspend fun <T> runWithRetry(
    retryAttempts: Int,
    function: suspend () -> T,
    onError: (Result<T>) -> Unit,
    predicate: (Result<T>) -> Boolean,
    initialDelayInMillis: Long = 0L,
    retryDelayInMillis: Long = 0L
): T {
    delay(initialDelayInMillis)
    // Returned only when retryAttempts is negative. repeat then runs zero times and this failure
    // is thrown.
    var lastResult: Result<T> = Result.failure(IllegalStateException())
    // Example: retryAttempts = 2 gives three calls, with at most two retry delays between them.
    repeat(retryAttempts + 1) { attempt ->
        lastResult = try {
            Result.success(function())
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled caller stops instead of being retried.
            if (e is CancellationException) {
                throw e
            }
            Result.failure(e)
        }

        if (predicate(lastResult)) {
            // The predicate may accept a failure too. getOrThrow then throws that failure.
            return lastResult.getOrThrow()
        }

        onError(lastResult)

        // There is no delay after the final attempt.
        if (attempt < retryAttempts) {
            delay(retryDelayInMillis)
        }
    }
    // Reached only when no result was accepted. It throws if the last one failed.
    return lastResult.getOrThrow()
}
