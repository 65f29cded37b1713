package com.intellij.profiler.api

import com.intellij.openapi.util.NlsSafe
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A process a profiler is attached to: [shortName] names its tab, [fullName] describes it.
 */
class TargetProcess(val shortName: @NlsSafe String, val fullName: @NlsSafe String)

/**
 * The settings a profiler runs with; [displayName] may be null or empty.
 */
open class ProfilerConfiguration(val displayName: @NlsSafe String?)

/**
 * A profiler attached to [targetProcess] at [attachedTimestamp] (milliseconds), starting [Attached]. The profiler
 * moves it through its states; each change calls the state listeners with the old and the new state.
 */
abstract class ProfilerProcess<T : ProfilerConfiguration>(
  val targetProcess: TargetProcess,
  val profilerConfiguration: T,
  val attachedTimestamp: Long = System.currentTimeMillis()
) {
  private val stateListeners = CopyOnWriteArrayList<(ProfilerState, ProfilerState) -> Unit>()

  @Volatile
  var state: ProfilerState = Attached
    protected set(newState) {
      val oldState = field
      if (oldState == newState) return
      field = newState
      stateListeners.forEach { it(oldState, newState) }
    }

  fun addStateChangedListener(listener: (oldState: ProfilerState, newState: ProfilerState) -> Unit) {
    stateListeners.add(listener)
  }

  /**
   * Starts the profiler's work; called once the listeners are added, so that no change of state is missed.
   */
  abstract fun startNotify()
}
