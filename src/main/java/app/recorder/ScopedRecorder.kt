/*
 * Open recorder that subclasses may extend, with a per-instance logger built when it is
 * constructed.
 */
package app.recorder

internal open class ScopedRecorder internal constructor(recorder: rgh.Cg.f)
  : BaseRecorder(recorder) {
  private val logger = recorder.a().a(rgh.Ag.c.a_6.a().invoke(ScopedRecorder::class))
}
