/*
 * Suspending lock contract where lock, tryLock and unlock accept an optional owner.
 */
package mutex

interface Mutex {
    suspend fun lock(owner: Any? = null)
    fun tryLock(owner: Any? = null): Boolean
    fun unlock(owner: Any? = null)
    val isLocked: Boolean}
