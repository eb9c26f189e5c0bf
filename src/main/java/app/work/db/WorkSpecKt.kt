/*
 * Converts a WorkSpec into a WorkSpecId carrying its id and generation.
 */
package app.work.db

internal fun WorkSpec.toWorkSpecId() : WorkSpecId { return WorkSpecId(id, generation) }
