package app.work.db

interface WorkTagDao {
  /**
   * @param id The work spec id
   * @return The tags associated with the worker.
   */
  fun getTags(id: String): List<String>

  /**
   * Insert a new tag into the database.
   *
   * @param workTag The tag to insert
   */
  fun insertTag(workTag: WorkTag)

  /**
   * Inserts each of [tags] for the work spec with the given [id].
   */
  fun insertTags(id: String, tags: Set<String>) {
    // Inserts one row per tag. An empty set inserts nothing, and the Set type rules out duplicate
    // tags within one call.
    for (tag in tags) { insertTag(WorkTag(tag, id)) }
  }
}
