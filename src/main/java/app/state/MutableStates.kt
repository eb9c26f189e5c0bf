package app.state

import rgh.x2.j

/**
 * Builds a new j and passes initialValue to its l before returning it.
 */
fun <T> createState(initialValue: T): j<T> {
    return j<T>().apply { l(initialValue) }
}
