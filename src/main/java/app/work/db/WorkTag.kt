package app.work.db

/**
 * A `String` tag to [WorkSpec] mapping.
 */
class WorkTag(
    val tag: String,
    val workSpecId: String)
