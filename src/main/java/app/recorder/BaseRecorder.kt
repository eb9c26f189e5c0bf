/*
 * Root recorder type that holds the given recorder privately, so subclasses can only use their
 * constructor argument.
 */
package app.recorder

internal abstract class BaseRecorder internal constructor(
  private val recorder: rgh.Cg.f,
)
