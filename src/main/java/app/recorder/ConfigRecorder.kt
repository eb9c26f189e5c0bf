/*
 * Collection recorder that also keeps a params object, with one logger shared by every instance
 * through its companion.
 */
package app.recorder

internal class ConfigRecorder internal constructor(
  recorder: rgh.Cg.f,
  private val params: rgh.vg.e.l,
) : CollectionRecorder(recorder) {

  companion object {
    private val logger = rgh.Ag.c.a_6.a().invoke(ConfigRecorder::class)
  }
}
