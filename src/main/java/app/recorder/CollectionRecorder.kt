/*
 * Abstract recorder layer that adds a per-instance logger built from the recorder, a private
 * mutable item list and a shared list of six collection classes.
 */
package app.recorder

internal abstract class CollectionRecorder internal constructor(recorder: rgh.Cg.f)
  : BaseRecorder(recorder) {
  private val logger = recorder.a().a(rgh.Ag.c.a_6.a().invoke(CollectionRecorder::class))

  private val items = mutableListOf<Any>()

  private companion object {
    private val supportedTypes = listOf(
      List::class,
      Map::class,
      Set::class,
      ArrayList::class,
      HashMap::class,
      HashSet::class
    )
  }
}
