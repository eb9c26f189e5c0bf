/*
 * Implements e, keeping a d, a nullable c and a map from Any to g.
 */
package rgh.mocking

import rgh.Gg.d
import rgh.Gg.e
import rgh.Gg.g
import rgh.Ig.c

internal class InliningConstructorFactory(
    private val log: d,
    private val inliner: c?,
    private val constructorHandlers: Map<Any, g>
) : e
