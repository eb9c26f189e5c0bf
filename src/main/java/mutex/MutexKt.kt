/*
 * Shared marker tokens plus a factory building a MutexImpl, with locked defaulting to false.
 */
package mutex

import rgh.ij.E

val noOwnerToken = E("NO_OWNER")
val alreadyLockedToken = E("ALREADY_LOCKED_BY_OWNER")
fun createMutex(locked: Boolean = false): Mutex = MutexImpl(locked)
