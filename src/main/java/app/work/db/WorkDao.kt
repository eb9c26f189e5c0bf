package app.work.db

import androidx.work.Data
import app.work.state.WorkState

/**
 * Data access for WorkSpec rows keyed by string id. Methods returning Int report how many rows
 * changed, so zero means no spec matched the id.
 */
interface WorkDao {
  /**
   * @return A list of all [WorkSpec]s.
   */
  fun getAllWork(): List<WorkSpec>

  /**
   * @param id The work id.
   * @return All the data of a baked [WorkRequest].
   */
  fun getWorkSpec(id: String): WorkSpec
  /**
   * @param name The work name.
   * @return A list of ids corresponding to the [WorkSpec]s with that name.
   */
  fun getWorkSpecIdsByName(name: String): List<String>;

  /**
   * @param name The work name.
   * @return A list of all the status objects corresponding to the
   * [WorkSpec]s associated with a specific name
   */
  fun getWorkInfoStatesByName(name: String): List<WorkSpec.WorkInfoPojo>

  /**
   * Updates the state of the [WorkSpec] with the given id.
   */
  fun updateState(state: WorkState, id: String): Int
  /**
   * Inserts a [WorkSpec] in the database.
   *
   * @param workSpec The [WorkSpec] to insert.
   */
  fun insert(workSpec: WorkSpec)

  /**
   * Deletes a [WorkSpec].
   *
   * @param id The work id.
   */
  fun delete(id: String)
  /**
   * Marks the [WorkSpec] as CANCELLED.
   *
   * @param id The id of the work.
   */
  fun markCancelled(id: String)

  /**
   * Sets the enqueue time of a [WorkSpec].
   *
   * @param enqueueTime The enqueue time.
   */
  fun setEnqueueTime(id: String, enqueueTime: Long)

  /**
   * Marks when the [WorkSpec] was started.
   *
   * @param id      the id of the work.
   * @param startTime The start time.
   *
   * @return The number of records updated
   */
  fun setStartTime(id: String, startTime: Long): Int

  /**
   * Gets the state of the [WorkSpec] associated with the passed in `id`.
   *
   * @param id The work id.
   * @return The state of the [WorkSpec].
   */
  fun getState(id: String): WorkState?

  /**
   * Increments a [WorkSpec]'s run attempt count.
   *
   * @param id The work id.
   * @return The number of [WorkSpec]s that were updated.
   */
  fun incrementRunAttemptCount(id: String): Int

  /**
   * @param id The work id.
   * @return The run attempt count of the [WorkSpec].
   */
  fun getRunAttemptCount(id: String): Int
  /**
   * @param maxLimit The maximum number of eligible WorkSpecs to return.
   *
   * @return A list of [WorkSpec]s that are eligible to be scheduled.
   */
  fun getEligibleWorkWithLimit(maxLimit: Int): List<WorkSpec>

  /**
   * @return The list of currently scheduled work specs.
   */
  fun getScheduledWork(schedulerLimit: Int): List<WorkSpec>

  /**
   * @param startingAt The timestamp to filter by.
   * @return The [WorkSpec]s starting at the given timestamp.
   */
  fun getWorkSpecsStartingAt(startingAt: Long): List<WorkSpec>

  /**
   * @return A list of the running [WorkSpec]s.
   */
  fun getRunningWork(): List<WorkSpec>

  /**
   * Gets the current set of outputs for a specific work id.
   *
   * @param id The work id.
   * @return A list containing the output for this work id.
   */
  fun getOutputsById(id: String): List<Data>

  /**
   * Sets the output of a [WorkSpec].
   *
   * @param id A [WorkSpec] id.
   * @param output The output to set.
   */
  fun setOutput(id: String, output: Data)

  /**
   * @return `true` if there is unfinished work.
   */
  fun hasUnfinishedWork(): Boolean

  /**
   * Returns a count of stored work specs. Unlike hasUnfinishedWork, no state filter is stated
   * here.
   */
  fun countAllWorkSpecs(): Int
}
