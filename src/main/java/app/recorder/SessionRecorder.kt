/*
 * Collection recorder that keeps a session params object, with one logger shared by every instance
 * through its companion.
 */
package app.recorder

internal class SessionRecorder internal constructor(
  recorder: rgh.Cg.f,
  private val params: rgh.vg.e.f,
) : CollectionRecorder(recorder) {
  companion object {
    private val logger = rgh.Ag.c.a_6.a().invoke(SessionRecorder::class)
  }
}
