/*
 * Extends Holder with an extras value alongside the inherited repository.
 */
package rgh.debug

import rgh.extras.Extras

interface ExtendedHolder : Holder {
    val extras: Extras
}
