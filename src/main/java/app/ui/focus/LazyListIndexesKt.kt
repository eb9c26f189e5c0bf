package app.ui.focus

import rgh.e3.B

/**
 * Keeps the order of q().b() and keeps only each index.
 */
fun B.visibleItemIndices(): List<Int> {
    return q().b().map { it.index }
}
