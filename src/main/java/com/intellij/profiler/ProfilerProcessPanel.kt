/*
 * Shows a running profiler process as a tab: the target's full name above a label with the
 * process's state as a bundle message. The label is set from the state at construction, then a
 * listener added in init rewrites it on each change, always on the UI thread.
 */
package com.intellij.profiler

import com.intellij.openapi.util.NlsContexts
import com.intellij.profiler.api.Attached
import com.intellij.profiler.api.DataReady
import com.intellij.profiler.api.ProfilerError
import com.intellij.profiler.api.ProfilerProcess
import com.intellij.profiler.api.ProfilerState
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import com.intellij.util.ui.UIUtil
import javax.swing.BoxLayout
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * The tab of a running profiler process: the target's full name and the process's current state.
 */
class ProfilerProcessPanel(
  val profilerProcess: ProfilerProcess<*>,
  override val tabName: @NlsContexts.TabTitle String
) : AbstractProfilerToolWindowPanel() {
  /**
   * The panel is the content's own component, so the tab and this panel are one.
   */
  override val content: Content = ContentFactory.getInstance().createContent(this, tabName, true)

  private val stateLabel = JLabel(stateText(profilerProcess.state))

  init {
    setContent(JPanel().apply {
      layout = BoxLayout(this, BoxLayout.Y_AXIS)
      add(JLabel(profilerProcess.targetProcess.fullName))
      add(stateLabel)
    })
    // State changes may come off the UI thread.
    profilerProcess.addStateChangedListener { _, newState ->
      UIUtil.invokeLaterIfNeeded { stateLabel.text = stateText(newState) }
    }
  }

  /**
   * An error passes its reason as the message's {0}; states other than these three kinds show
   * their toString.
   */
  private fun stateText(state: ProfilerState): String = when (state) {
    Attached -> profilerMessage("profiler.state.attached")
    DataReady -> profilerMessage("profiler.state.data.ready")
    is ProfilerError -> profilerMessage("profiler.state.error", state.reason)
    else -> state.toString()
  }
}
