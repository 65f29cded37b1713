package com.intellij.profiler

/**
 * How a profiler process's tab shows up: whether adding it activates the tool window, and which balloons it shows.
 * A profiler overrides the balloons it does not want.
 */
open class ToolWindowActivationProperties(val activateToolWindow: Boolean) {
  open val showProfilerAttachedBalloon: Boolean get() = true

  /** Asked each time the profiler's data becomes ready. */
  open fun showProfilerDataReadyBalloon(): Boolean = true
}
