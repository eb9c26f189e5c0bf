/*
 * Recorder that builds a per-instance logger from the given recorder when it is constructed.
 */
package app.recorder

internal class LoggingRecorder internal constructor(
  recorder: rgh.Cg.f,
) : BaseRecorder(recorder) {
  private val logger = recorder.a().a(rgh.Ag.c.a_6.a().invoke(LoggingRecorder::class))
}
