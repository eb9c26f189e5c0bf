/*
 * Concrete collection recorder that adds nothing beyond what CollectionRecorder sets up.
 */
package app.recorder

internal class ListRecorder internal constructor(
  recorder: rgh.Cg.f,
) : CollectionRecorder(recorder)
