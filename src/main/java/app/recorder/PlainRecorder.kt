/*
 * Concrete recorder that adds nothing and only passes the recorder on to BaseRecorder.
 */
package app.recorder

internal class PlainRecorder internal constructor(
  recorder: rgh.Cg.f,
) : BaseRecorder(recorder)
