package rgh.observe

import rgh.x2.e
import rgh.x2.f

/**
 * Registers observer with the object returned by b().
 */
fun f.observe(observer: e) {
    b().a(observer)
}
