/*
 * Permit contract where acquire may suspend and release does not.
 */
package mutex

interface Semaphore {
    suspend fun acquire()
    fun release()
}
