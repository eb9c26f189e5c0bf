package rgh.network

import rgh.jk.w

/**
 * Network interceptors; the list is empty.
 */
val interceptors: List<w> = listOf()
