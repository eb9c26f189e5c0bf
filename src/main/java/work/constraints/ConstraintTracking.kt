/*
 * Defines TAG through h.i, and two private helpers that pass a.a() or a.b() to p.
 */
package work.constraints

import rgh.m3.h
import rgh.x3.c

val TAG: String = h.i("ConstraintTrkngWrkr")

private fun c<androidx.work.c.a>.setFirstAlternative(): Boolean = this.p(androidx.work.c.a.a())

private fun c<androidx.work.c.a>.setSecondAlternative(): Boolean = this.p(androidx.work.c.a.b())
