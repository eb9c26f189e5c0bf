/*
 * Stores the result of c.c for PrimaryButtonContent, cast to a three-argument function, and
 * returns it from the getter.
 */
package rgh.ui

import rgh.d0.z
import rgh.p0.k
import rgh.x0.c

object PrimaryButtonComposables {
    private var primaryButtonContent = c.c(
        -857592216,
        false,
        PrimaryButtonContent
    ) as Function3<z, k, Int, Unit>

    fun getPrimaryButtonContent(): Function3<z, k, Int, Unit> = primaryButtonContent
}
